/*
 * Navigation directions that carry an item and a title as string arguments for the
 * action_item_images_to_image action.
 */
package app.export.media

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalvivia.app.wallpaper.R

data class ActionItemImagesToImageDirections(val item: String, val title: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_item_images_to_image

    override val arguments: Bundle
        get() {
            // Every read of arguments builds a new Bundle, keyed "item" and "title", so the
            // destination must read those exact names.
            val result = Bundle().apply {
                putString("item", item)
                putString("title", title)
            }
            return result
        }

    override fun toString(): String = "ActionItemImagesFragmentToImageFragment(item=$item, title=$title)"
}
