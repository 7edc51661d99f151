/*
 * Completes one interstitial request for an InterstitialBlock. A failure bumps the failure count,
 * drops any ad and clears the in-flight flag. A success stores the ad with a FullScreenAdCallback
 * attached. Failure text is logged and also recorded to Crashlytics as a non-fatal exception.
 */
package app.ads2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class InterstitialLoadCallback(
    private val block: InterstitialBlock,
    private val unitId: String
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        block.run {
            // SelectionStore.getBlock compares this count with maxFailedAdRequests to lock the
            // unit.
            adRequestsFailed++
            mInterstitialAd = null
            isLoading = false
            try {
                val message = "Error loading $unitId InterstitialAd. " +
                        "Code: ${error.code} Msg: ${error.message} AdsRequestFailed: $adRequestsFailed"
                FirebaseCrashlytics.getInstance().log(message)
                throw Exception(message)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        block.run {
            mInterstitialAd = ad
            // The content callback is attached before isLoading clears, so a shown ad always
            // reports through FullScreenAdCallback.
            mInterstitialAd?.fullScreenContentCallback = FullScreenAdCallback(block)
            isLoading = false
        }
    }
}
