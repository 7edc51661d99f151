/*
 * Keeps a pool of native ads for each ad unit key; each entry pairs an AdLoader with the list its
 * ads land in. loadAd builds the entry once per key, and takeAd hands out the oldest ad and then
 * refills the pool. tryLoadAds requests only the missing count. The failedCount, lockTime and
 * isLoading fields are shared by every key, so failures on one unit pause requests for all units.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import app.callbacks.NativeAdCallback
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class ImageCache {
    /**
     * Being lateinit, the map must be assigned before loadAd or takeAd runs, or they throw.
     */
    lateinit var nativeAds: LinkedHashMap<String, ImageCacheEntry>
    var isLoading = false
    var context: Activity? = null
    @JvmField var failedCount: Int = 0
    var lockTime: Long? = null

    fun takeAd(key: String): NativeAd? {
        val data = nativeAds[key]

        return if (data != null) {
            val ads = data.nativeAdsList
            // An empty pool yields null here but still triggers a refill.
            val ad = ads.removeFirstOrNull()
            tryLoadAds(data.adLoader, ads)
            ad
        } else null
    }

    fun loadAd(baseContext: Context, activity: Activity, key: String) {
        val map = nativeAds
        context = activity
        // An empty key, or one already in the map, is ignored, so each key gets only one loader.
        if (key.isNotEmpty() && map[key] == null) {
            val ads = ArrayList<NativeAd>()
            // Загрузчик создаётся позже, колбэк получает его через ссылку
            val adLoaderRef = Ref.ObjectRef<AdLoader>()
            val builder = AdLoader.Builder(baseContext, key)
            builder.forNativeAd(NativeAdCallback(ads, this, adLoaderRef, 10))
            builder.withAdListener(AdLoadCallback(this, 2))
            builder.withNativeAdOptions(NativeAdOptions.Builder().build())
            val adLoader = builder.build()
            adLoaderRef.element = adLoader
            map[key] = ImageCacheEntry(adLoader, ads)
            tryLoadAds(adLoader, ads)
        }
    }

    fun tryLoadAds(adLoader: AdLoader, ads: ArrayList<NativeAd>) {
        val lockTimestamp = lockTime
        if (lockTimestamp != null) {
            val elapsedSec = TimeUnit.MILLISECONDS.toSeconds(Date().time - lockTimestamp)
            // Requests go out only while isLoading is true. It is set again when the lock expires
            // and cleared when failures reach the threshold. Example: with threshold 3, a
            // failedCount of 3 locks; a threshold of zero or less never locks.
            if (elapsedSec >= AppConfig.adRequestLockSeconds) {
                isLoading = true
                failedCount = 0
                lockTime = null
            }
        } else {
            // Порог по неудачам
            val threshold = AppConfig.maxFailedAdRequests
            val failures = failedCount
            if (threshold in 1..failures) {
                lockTime = System.currentTimeMillis()
                isLoading = false
            }
        }
        if (ads.size < AppConfig.nativeAdCacheSize) {
            val isLoading: Boolean = adLoader.isLoading

            if (!isLoading && this.isLoading) {
                val request = AdRequest.Builder().build()
                // Example: a cache size of 5 with 2 ads held requests 3.
                val count = AppConfig.nativeAdCacheSize.toInt() - ads.size
                adLoader.loadAds(request, count)
            }
        }
    }

    companion object {
        @Volatile var instance: ImageCache? = null;
    }
}
