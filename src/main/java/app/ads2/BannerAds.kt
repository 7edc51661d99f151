/*
 * Builds and requests adaptive banner views up to a configured cap, sharing a list of held banners
 * and an atomic count of requests in flight. getAdSize derives the banner width in dp from the
 * screen. loadBannerAds creates each AdView with that size and a listener built around the view,
 * then starts its request.
 */
package app.ads2

import android.content.Context
import android.content.res.Resources
import android.view.View
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

object BannerAds {
    @JvmField val bannerList = ArrayList<AdView>()
    @JvmField val loadingCount = AtomicInteger()
    @JvmField var isInitialized = false
    fun getAdSize(context: Context, useFixedWidth: Boolean): AdSize {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Width in dp is truncated: 1080 pixels at density 2.75 gives 392.
        val deviceWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        // true picks an inline adaptive size and false an anchored one; loadBannerAds always
        // passes true.
        return when (useFixedWidth) {
            true -> AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, deviceWidth)
            false -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, deviceWidth)
        }
    }

    fun loadBannerAds(context: Context, count: Int) {
        // An empty unit id ends the call before any view is made.
        if (AppConfig.bannerAdUnitId.length == 0) return
        for (i in 0 until count) {
            // The held banners and the in-flight counter together must stay below maxBannerAds;
            // the counter is bumped before each request, so this loop cannot overshoot.
            if (bannerList.size + loadingCount.get() < AppConfig.maxBannerAds) {
                loadingCount.incrementAndGet()
                val adView = AdView(context)
                adView.setAdSize(getAdSize(context, true))
                adView.setAdUnitId(AppConfig.bannerAdUnitId)
                adView.setVisibility(View.VISIBLE)
                adView.setAdListener(AdLoadCallback(adView, 1))
                val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
                adView.loadAd(adRequest)
            }
        }
    }
}
