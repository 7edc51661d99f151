/*
 * Click listener for the video preview screen: which 0 shows a loading indicator and applies the
 * video as live wallpaper, downloading it first when needed; any other value opens a confirmation
 * dialog.
 */
package app.export.media

import android.view.View
import app.actions.ClickFunction
import app.firebase.functions.DialogUtils
import app.ui.UnitFunction
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.VideoPreviewFragment
import java.io.File

class ClickHandler(
    private val fragment: VideoPreviewFragment,
    private val which: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (which) {
            0 -> {
                DialogUtils.showLoading(fragment.requireContext())

                val videoFile =
                    File(
                        fragment.requireContext().filesDir,
                        fragment.unlockToken!!,
                    )

                // Reuse the video if it was already downloaded
                if (videoFile.exists()) {
                    fragment.applyLiveWallpaper(videoFile)
                } else {
                    // FileReadyCallback with 1 routes the downloaded file to applyLiveWallpaper,
                    // so both branches end in the same call.
                    fragment.downloadVideo("video", fragment.unlockToken!!, FileReadyCallback(fragment, 1))
                }
            }

            else -> {
                // The dialog gets its title and message as string resource ids,
                // ClickFunction(fragment, 3) as its confirm action and UnitFunction(1) as its
                // other action.
                DialogUtils.showConfirmDialog(
                    fragment.requireContext(),
                    fragment.getString(R.string.unlock_video_message),
                    fragment.getString(R.string.unlock_video_confirm),
                    ClickFunction(fragment, 3),
                    UnitFunction(1),
                )
            }
        }
    }
}
