/*
 * Handles a tap on an action-sheet row. It stores the item's id in new arguments on the dialog,
 * runs the matching ImageFragment action, then dismisses the dialog. Each action first calls
 * startWallpaperTask with a tag and parentPath. Downloads show progress and launch a
 * RedeemTokenTask, and MORE asks for confirmation.
 */
package app.export.media

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import app.firebase.functions.DialogUtils
import app.model.ActionItem
import app.ui.ActionInvoker
import app.ui.UnitFunction
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import kotlinx.coroutines.launch

class ActionItemClickListener(
    private val dialog: ActionItemsBottomSheet,
    private val items: java.util.ArrayList<ActionItem>,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val actionId = items[position].id
        // Replacing arguments drops earlier keys such as SHOW_MORE. An unknown id or a null
        // imageFragment runs no action, but the dialog is still dismissed.
        dialog.arguments = Bundle()
        dialog.arguments?.putString("ACTION", actionId)
        dialog.imageFragment?.let { imageFragment ->
            when (dialog.arguments?.getString("ACTION")) {
                "WALLPAPER" -> imageFragment.setHomeWallpaper()
                "LOCKSCREEN" -> imageFragment.setLockScreenWallpaper()
                "MORE" -> imageFragment.showMoreFromApp()
                "DOWNLOAD" -> imageFragment.downloadImage()
                "DOWNLOAD_HD" -> imageFragment.downloadHdImage()
            }
        }
        dialog.dismiss()
    }

    private fun ImageFragment.downloadImage() {
        startWallpaperTask("DOWNLOAD", getParentPath())
        DialogUtils.showProgress(requireContext())
        // A plain download passes kind 2 and an empty path, while downloadHdImage passes 5 and parentPath,
        // the same numbers the sheet's download items carry.
        lifecycleScope.launch(block = RedeemTokenTask(this, 2, "", null))
    }

    private fun ImageFragment.downloadHdImage() {
        startWallpaperTask("DOWNLOAD_HD", getParentPath())
        val path = getParentPath()
        DialogUtils.showProgress(requireContext())
        lifecycleScope.launch(block = RedeemTokenTask(this, 5, path, null))
    }

    private fun ImageFragment.showMoreFromApp() {
        val imageName = getCurrentImageFile().name
        val imageDocument = getImageDataByName(imageName)
        // The first string is formatted with the app name, or with an empty string when
        // findImageByName returns null.
        val storeMessage = String.format(getString(R.string.open_store_message), imageDocument?.appName ?: "")
        val confirmText = getString(R.string.open_store_button)
        DialogUtils.showConfirmDialog(requireContext(), storeMessage, confirmText, ActionInvoker(1, imageDocument, this), UnitFunction(1))
    }

    private fun ImageFragment.setLockScreenWallpaper() {
        startWallpaperTask("SET_LK", getParentPath())
        setWallpaper(2, "lk")
    }

    private fun ImageFragment.setHomeWallpaper() {
        startWallpaperTask("SET_WP", getParentPath())
        setWallpaper(1, "wp")
    }
}
