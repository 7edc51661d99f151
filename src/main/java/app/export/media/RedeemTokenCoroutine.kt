/*
 * Redeems tokens to unlock the current video, then updates the preview screen from the result map:
 * success shows the set button, "Insufficient tokens" reopens the reward dialog, and any other
 * outcome hides loading and shows an error message.
 */
package app.export.media

import com.google.firebase.analytics.analytics
import kotlinx.coroutines.Dispatchers
import app.firebase.functions.AnalyticsLogger
import app.core.TokenManager
import android.view.View
import app.ads2.AppConfig
import app.ads2.RewardDialog
import app.core.PrepareRedeemJob
import app.firebase.functions.DialogUtils
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.VideoPreviewFragment
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.withContext
import com.google.firebase.Firebase

class RedeemTokenCoroutine(
    private val fragment: VideoPreviewFragment,
) {
    suspend fun execute() {
        val redeemTokenCoordinator = fragment.redeemTokenCoordinator
        val fileName = fragment.fileName

        // PrepareRedeemJob runs in the V8.L_2.b context with 10 and the file name plus ".mp4";
        // execute() waits here until it returns.
        val resultValue =
            withContext(
                Dispatchers.IO,
                PrepareRedeemJob(redeemTokenCoordinator, 10, fileName + ".mp4", null),
            )

        @Suppress("UNCHECKED_CAST")
        val res = resultValue as Map<String, Any?>?
        if (res != null && res["error"] == null) {
            val analytics: FirebaseAnalytics = Firebase.analytics
            AnalyticsLogger.logSelectItem(analytics, fragment.fileName + ".mp4", "uv")

            fragment.unlockToken =
                res["resKey"] as String

            fragment.unlockButton.visibility = View.GONE
            fragment.setButton.visibility = View.VISIBLE

            RewardDialog.dialog?.dismiss()
            RewardDialog.dialog = null
        } else if (res != null && res["error"] != null && res["error"] == "Insufficient tokens") {
            // The old reward dialog is dismissed and cleared before a new one is shown, so it is
            // not left open behind the new one.
            RewardDialog.dialog?.dismiss()
            RewardDialog.dialog = null
            RewardDialog.showRewardDialog(
                fragment.requireContext(),
                fragment.requireActivity(),
                fragment.previewLoader.target as TokenManager,
                fragment.firebaseAuth.currentUser,
                R.string.reward_dialog_message_video,
            )
        } else {
            // Reached for a null result and for any error text other than "Insufficient tokens".
            DialogUtils.hideLoading()
            DialogUtils.showMessage(fragment.requireContext(), fragment.getString(R.string.database_error))
        }
    }
}
