/*
 * Navigation action from search to the image screen, carrying item and title under the keys "item"
 * and "title" in a Bundle built anew on each read of arguments.
 */
package app.export.media

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalvivia.app.wallpaper.R

data class SearchToImageDirections(
    val item: String,
    val title: String
) : NavDirections {
    override val actionId: Int = R.id.action_search_to_image

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("item", this.item)
            result.putString("title", this.title)
            return result
        }

    override fun toString(): String =
        "ActionSearchFragmentToImageFragment(item=$item, title=$title)"
}
