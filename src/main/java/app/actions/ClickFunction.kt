package app.actions

import androidx.lifecycle.lifecycleScope
import app.export.media.RedeemTokenCoroutine
import app.firebase.functions.DialogUtils
import com.zalvivia.app.wallpaper.fragment.VideoPreviewFragment
import kotlinx.coroutines.launch

/**
 * kind 3: the confirm action of the video preview's unlock dialog. It shows the loading indicator
 * and redeems the video's tokens (RedeemTokenCoroutine), which updates the screen from the answer.
 */
class ClickFunction(private val fragment: VideoPreviewFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        DialogUtils.showLoading(fragment.requireContext())
        fragment.lifecycleScope.launch { RedeemTokenCoroutine(fragment).execute() }
    }
}
