/*
 * Holds the shared rewarded ad, its loading flag and a dialog slot, and shows a message dialog
 * that offers to watch an ad. The dialog is inflated from dialog_message and shows the given
 * string resource with an "x3" label. Its positive button is wired to AdLoadOnClickListener and
 * its negative one to DismissDialogClickListener. RewardedLoadCallback sets rewardedAd and
 * isLoading, and RewardedAdShowAction reads rewardedAd.
 */
package app.ads2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.zalvivia.app.wallpaper.R
import app.core.TokenManager
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.auth.FirebaseUser

object RewardDialog {
    @JvmField var rewardedAd: RewardedAd? = null
    @JvmField var isLoading: Boolean = false
    @JvmField var dialog: AlertDialog? = null

    fun showRewardDialog(context: Context, activity: Activity, rewardTokenCoordinator: TokenManager, user: FirebaseUser?, message: Int) {
        val messageView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null)
        messageView.findViewById<TextView>(R.id.message).apply {
            setText(context.getString(message))
        }
        val dialog = AlertDialog.Builder(context).setView(messageView).setCancelable(true).create()
        val multiplierText = messageView.findViewById<TextView>(R.id.x3)
        val watchAdButton = messageView.findViewById<Button>(R.id.btnPositive)
        val closeButton = messageView.findViewById<Button>(R.id.btnNegative)
        multiplierText.text = "x3"
        watchAdButton.setOnClickListener(AdLoadOnClickListener(dialog, context, user, rewardTokenCoordinator, activity))
        closeButton.setOnClickListener(DismissDialogClickListener(dialog, 0))
        dialog.show()
    }
}
