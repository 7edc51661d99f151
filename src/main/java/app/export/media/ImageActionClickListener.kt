/*
 * Handles the two image buttons of the fragment. Action 0 shows the selection ad and opens the
 * actions bottom sheet with flags built from the current image. Every other action disables the
 * share button, shows a loading dialog and, once the file's metadata arrives, hands off to
 * ImageSetTask.
 */
package app.export.media

import android.os.Bundle
import android.view.View
import app.ads2.AppConfig
import app.ads2.SelectionStore
import app.firebase.functions.DialogUtils
import com.zalvivia.app.wallpaper.fragment.ImageFragment

/** Action 0 opens the actions sheet for the current image, any other action shares it. */
class ImageActionClickListener(private val action: Int, private val fragment: ImageFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                SelectionStore.show(fragment.requireActivity(), AppConfig.interstitialUnitId, true)
                val actionData = Bundle()
                val ref = fragment.getCurrentImageFile()
                // The HD list holds names without extension, so "a.b.jpg" is looked up as "a", and
                // a name without a dot is compared whole.
                if (fragment.configViewModel?.hdExtensions?.contains(ref.name.substringBefore(".")) == true) {
                    actionData.putBoolean("DOWNLOAD_HD", true)
                }
                val currentImageFile = fragment.getImageDataByName(ref.name)
                // A missing document or app id yields null, which is not false, so the flag stays
                // unset.
                if (currentImageFile?.app?.id?.replace("_", "")?.let { AppConfig.adUnitIdOverride.contains(it) } == false) {
                    actionData.putBoolean("SHOW_MORE", true)
                }
                // Either test alone is enough to set SHOW_MORE.
                if (currentImageFile?.imgRef != null) {
                    actionData.putBoolean("SHOW_MORE", true)
                }
                currentImageFile?.appName?.let { actionData.putString("APP_NAME", it) }
                ActionItemsBottomSheet().apply { arguments = actionData }
                    .show(this@ImageActionClickListener.fragment.childFragmentManager, "ActionsDialog")
            }

            else -> {
                this@ImageActionClickListener.fragment.floatingShareButton.isEnabled = false
                DialogUtils.showLoading(this@ImageActionClickListener.fragment.requireContext())
                val ref = fragment.getCurrentImageFile()
                val bestImage = fragment.getImageDataByName(ref.name)
                ref.metadata.addOnSuccessListener(ImageSetTask(this@ImageActionClickListener.fragment, ref, bestImage))
                    .addOnFailureListener { DialogUtils.hideLoading(); fragment.floatingShareButton.isEnabled = true }
            }
        }
    }
}
