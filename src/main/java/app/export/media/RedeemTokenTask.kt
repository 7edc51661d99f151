/*
 * Redeems tokenCount tokens for tokenKey off the main thread and acts on the returned map. Success
 * saves the image, an "Insufficient tokens" error reopens the reward dialog, and anything else,
 * including a null result, shows a database error.
 */
package app.export.media

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.firebase.auth.FirebaseAuth
import app.ads2.RewardDialog
import app.firebase.functions.DialogUtils
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedeemTokenTask(
    private val fragment: ImageFragment,
    private val tokenCount: Int,
    private val tokenKey: String
) : suspend (CoroutineScope) -> Unit {
    /** The task as the coroutine block that callers launch; the continuation slot is always null. */
    constructor(fragment: ImageFragment, tokenCount: Int, tokenKey: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(fragment, tokenCount, tokenKey)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val coordinator = fragment.redeemTokenCoordinator
        // The redeem call runs on the IO dispatcher, and the rest resumes in the caller's context,
        // where the UI calls below are made.
        val result = withContext(Dispatchers.IO) {
            coordinator.redeem(tokenCount, tokenKey)
        }
        if (result != null && result["error"] == null) {
            DialogUtils.hideLoading()
            // Before Android Q, writing to shared storage needs WRITE_EXTERNAL_STORAGE. Without it
            // the permission is requested and nothing is saved in this call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.saveImageToGallery(result)
                } else {
                    fragment.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            } else {
                fragment.saveImageToGallery(result)
            }
        } else if (result != null && result["error"] != null && result["error"] == "Insufficient tokens") {
            RewardDialog.dialog?.dismiss()
            RewardDialog.dialog = null
            RewardDialog.showRewardDialog(
                fragment.requireContext(),
                fragment.requireActivity(),
                fragment.rewardTokenCoordinator,
                FirebaseAuth.getInstance().currentUser,
                R.string.reward_dialog_message
            )
        } else {
            DialogUtils.hideLoading()
            DialogUtils.showMessage(fragment.requireContext(), fragment.getString(R.string.database_error))
        }
    }
}
