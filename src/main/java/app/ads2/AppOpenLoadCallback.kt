/*
 * Receives the outcome of one app-open request and writes it into the AppOpenAdHolder it was built
 * with; both outcomes clear isLoading so the holder can request again.
 */
package app.ads2

import android.util.Log
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

internal class AppOpenLoadCallback(private val openAdHolder: AppOpenAdHolder) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(error: com.google.android.gms.ads.LoadAdError) {
        val message = error.message
        Log.d("ContentValues", message)
        // A failure leaves ad untouched, so a stale ad is kept until a later load replaces it.
        openAdHolder.isLoading = false
    }
    override fun onAdLoaded(appOpenAd: com.google.android.gms.ads.appopen.AppOpenAd) {
        openAdHolder.ad = appOpenAd
        this.openAdHolder.isLoading = false
        openAdHolder.loadTime = Date().time
    }
}
