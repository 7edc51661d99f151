/*
 * Describes one navigation step to the image screen: a() packs item and title into a Bundle under
 * the keys "item" and "title", and b() returns the action id.
 */
package app.export.media

import android.os.Bundle
import com.zalvivia.app.wallpaper.R
import androidx.navigation.NavDirections as H_2

data class ActionExternalItemsCollectionFragmentToImageFragment(
    val item: String,
    val title: String,
) : H_2 {

    override val arguments: Bundle get() {
        val result =
            Bundle().apply {
                putString("item", item)
                putString("title", title)
            }
        return result
    }

    override val actionId: Int get() {
        val result = R.id.action_ExternalItemsCollectionFragment_to_ImageFragment
        return result
    }
}
