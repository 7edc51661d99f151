/*
 * Runs when a download is chosen. It logs the pick as "hd" or "dl" and replaces any open reward
 * dialog with a cancelable preloader dialog. It then starts token redemption with the given params
 * in the fragment's lifecycle scope.
 */
package app.export.media

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import app.ads2.DismissDialogClickListener
import app.ads2.RewardDialog
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.firebase.functions.AnalyticsLogger
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** Logs the download, shows the preloader dialog and redeems the token in the fragment's scope. */
class ShowDownloadDialogAction(private val isHd: Ref.BooleanRef, private val fragment: ImageFragment, private val analyticsParams: Map<String, Any>) :
    () -> Unit {
    override fun invoke() {
        val itemId = if (this@ShowDownloadDialogAction.isHd.element) {
            "hd"
        } else {
            "dl"
        }
        val firebaseHelper = Firebase.analytics
        AnalyticsLogger.logSelectItem(firebaseHelper, this@ShowDownloadDialogAction.fragment.getCurrentImageFile().path, itemId)
        // Clearing the shared field after dismissing means later checks see no open reward dialog.
        RewardDialog.dialog?.dismiss()
        RewardDialog.dialog = null
        val context = this@ShowDownloadDialogAction.fragment.requireContext()
        val view = LayoutInflater.from(context).inflate(R.layout.preloader_ad, null)
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(true)
            .create()
        view.findViewById<Button>(R.id.download_button).setOnClickListener(DismissDialogClickListener(dialog, 2))
        dialog.show()
        // The coroutine is tied to the fragment's lifecycle, so it is cancelled when the fragment
        // is destroyed; the redemption itself switches to the IO dispatcher.
        this@ShowDownloadDialogAction.fragment.lifecycleScope.launch {
            RedeemTokenWithParamsTask(this@ShowDownloadDialogAction.fragment, this@ShowDownloadDialogAction.analyticsParams).run()
        }
    }
}
