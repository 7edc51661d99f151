/*
 * Holds one app-open ad and the state around it: whether a request is in flight, whether an ad is
 * on screen, and when the held ad arrived. loadAd starts a request, and AppOpenLoadCallback writes
 * the result back into ad, isLoading and loadTime. showAdIfAvailable reads those fields, shows a
 * fresh ad, then clears it and requests the next one. A held ad counts as fresh for 14400000 ms,
 * which is four hours, after loadTime.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdHolder {
    var ad: com.google.android.gms.ads.appopen.AppOpenAd? = null
    var isLoading: Boolean = false
    var isShowingAd: Boolean = false
    var loadTime: Long = 0

    fun loadAd(context: Context) {
        // && binds tighter than ||, so this returns only while a request is in flight or while a
        // held ad is under four hours old; a stale ad gets replaced.
        if (this.isLoading || this.ad != null && Date().time - this.loadTime < 14400000L) return
        // With an empty unit id, no request is made and isLoading stays false.
        if (AppConfig.appOpenUnitId.length != 0) {
            this.isLoading = true
            val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
            AppOpenAd.load(context, AppConfig.appOpenUnitId, adRequest, AppOpenLoadCallback(this))
        }
    }

    /**
     * Shows a held ad that is still fresh, once at a time; otherwise requests one for the next
     * return to the app. After the ad closes, the next one is requested.
     */
    fun showAdIfAvailable(activity: Activity) {
        if (isShowingAd) return
        val appOpenAd = ad
        if (appOpenAd == null || Date().time - loadTime >= 14400000L) {
            loadAd(activity)
            return
        }
        appOpenAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                ad = null
                isShowingAd = false
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                ad = null
                isShowingAd = false
                loadAd(activity)
            }
        }
        // The flag is set before show, so a call that arrives while the ad is up returns at once.
        isShowingAd = true
        appOpenAd.show(activity)
    }
}
