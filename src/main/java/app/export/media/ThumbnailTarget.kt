package app.export.media

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.ui.CallbackHandler
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

/**
 * One image of the live wallpaper changer: the bitmap joins the shared list, and when the shared
 * counter reaches the total the whole list goes to onLoaded; a failed load calls onFailed.
 */
class ThumbnailTarget(
    private val list: ArrayList<*>,
    private val counter: Ref.IntRef,
    private val total: Int?,
    private val onLoaded: CallbackHandler,
    private val onFailed: () -> Unit,
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        @Suppress("UNCHECKED_CAST")
        (list as ArrayList<Any?>).add(resource)
        counter.element += 1
        if (counter.element == total) onLoaded(list)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        onFailed()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
