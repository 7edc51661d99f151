/*
 * Navigation step from the tab screen to the subcat images screen: a() stores subcat and title in
 * a Bundle under "subcat" and "title", b() returns the action id.
 */
package app.export.media

import android.os.Bundle
import com.zalvivia.app.wallpaper.R
import androidx.navigation.NavDirections as H_2

data class ActionTabFragmentToSubcatImagesFragment(
    val subcat: String,
    val title: String,
) : H_2 {

    override val arguments: Bundle get() {
        val result =
            Bundle().apply {
                putString("subcat", subcat)
                putString("title", title)
            }
        return result
    }

    override val actionId: Int get() {
        val result = R.id.action_TabFragment_to_subcatImagesFragment
        return result
    }
}
