package targets

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target of a dialog's image (kind 1: the daily reward's table). The dialog shows once the
 * image is in, or with the error or placeholder image when the load fails. The image loads at its
 * own size, since the dialog's views are laid out only once it shows.
 */
class DialogImageTarget(
    private val kind: Int,
    private val imageView: ImageView,
    private val dialog: AlertDialog
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        imageView.setImageDrawable(resource)
        dialog.show()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageView.setImageDrawable(errorDrawable)
        dialog.show()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }
}
