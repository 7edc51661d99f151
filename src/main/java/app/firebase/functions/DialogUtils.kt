package app.firebase.functions

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import app.ads2.RewardDialog
import com.zalvivia.app.wallpaper.R

/** The app's dialogs: a message, a confirm/cancel question and one shared loading indicator. */
object DialogUtils {
    private var loading: Dialog? = null

    /** A titled message; OK runs onConfirm, Cancel runs onDismiss. */
    @JvmStatic
    fun showDialog(context: Context, title: String, message: String, onConfirm: () -> Any?, onDismiss: () -> Any?) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> onDismiss() }
            .show()
    }

    /** A question whose confirm button reads confirmText; it runs onConfirm, Cancel runs onCancel. */
    @JvmStatic
    fun showConfirmDialog(context: Context, message: String, confirmText: String, onConfirm: () -> Any?, onCancel: () -> Any?) {
        AlertDialog.Builder(context).setMessage(message)
            .setPositiveButton(confirmText) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> onCancel() }
            .show()
    }

    @JvmStatic
    fun showMessage(context: Context, message: String) {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.dialog_ok, null).show()
    }

    /**
     * Shows the loading indicator, replacing one that is still up. It is also RewardDialog.dialog,
     * which the rewarded ad and the redeem steps dismiss when they are done.
     */
    @JvmStatic
    fun showLoading(context: Context) {
        hideLoading()
        loading = AlertDialog.Builder(context).setView(ProgressBar(context)).setCancelable(false).show()
            .also { RewardDialog.dialog = it }
    }

    @JvmStatic
    fun showProgress(context: Context) = showLoading(context)

    @JvmStatic
    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    /** Clears the loading indicator before a message takes its place. */
    @JvmStatic
    fun prepare() = hideLoading()
}
