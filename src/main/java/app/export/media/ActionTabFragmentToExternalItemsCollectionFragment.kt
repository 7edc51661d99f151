/*
 * Navigation step from the tab screen to the external items collection: a() stores cat and title
 * in a Bundle under "cat" and "title", b() returns the action id.
 */
package app.export.media

import android.os.Bundle
import com.zalvivia.app.wallpaper.R
import androidx.navigation.NavDirections as H_2

data class ActionTabFragmentToExternalItemsCollectionFragment(
    val cat: String,
    val title: String,
) : H_2 {

    override val arguments: Bundle get() {
        val result =
            Bundle().apply {
                putString("cat", cat)
                putString("title", title)
            }
        return result
    }

    override val actionId: Int get() {
        val result = R.id.action_TabFragment_to_ExternalItemsCollectionFragment
        return result
    }
}
