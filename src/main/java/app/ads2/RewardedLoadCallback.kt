/*
 * Completes one rewarded ad request. A success stores the ad in RewardDialog with a
 * DialogDismissCallback, and a failure is recorded to Crashlytics. Both clear
 * RewardDialog.isLoading and then run the RewardedAdShowAction.
 */
package app.ads2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback(private val block: RewardedAdShowAction) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        RewardDialog.isLoading = false
        try {
            val message = "Error loading RewardedAd. " +
                    "Code: ${error.code} Msg: ${error.message} Cause: ${error.cause}"

            FirebaseCrashlytics.getInstance().log(message)

            throw Exception(message)
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // After a failure, the action shows an ad still held in RewardDialog if a user is
            // signed in; otherwise it shows its not-loaded message.
            block.invoke()
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        RewardDialog.rewardedAd = ad
        ad.fullScreenContentCallback = DialogDismissCallback()
        RewardDialog.isLoading = false
        block.invoke()
    }
}
