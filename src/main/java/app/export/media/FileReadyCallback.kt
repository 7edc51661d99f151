/*
 * Receives a file and, chosen by which, either shows it as a video (0) or applies it as a live
 * wallpaper (any other value).
 */
package app.export.media

import com.zalvivia.app.wallpaper.fragment.VideoPreviewFragment
import java.io.File

class FileReadyCallback(
    private val fragment: VideoPreviewFragment,
    private val which: Int,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // A non-File argument makes this cast throw.
        val file = p1 as File
        when (which) {
            0 -> fragment.showVideo(file)
            else -> fragment.applyLiveWallpaper(file)
        }
        return Unit
    }
}
