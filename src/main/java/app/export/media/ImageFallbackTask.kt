package app.export.media

import com.zalvivia.app.wallpaper.fragment.ImageFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched after an HD image failed (CallbackHandler 3): the image is saved in its normal quality
 * instead. data is the failed request's result.
 */
class ImageFallbackTask(
    private val fragment: ImageFragment,
    private val data: Map<*, *>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.saveImageToGallery(null)
    }
}
