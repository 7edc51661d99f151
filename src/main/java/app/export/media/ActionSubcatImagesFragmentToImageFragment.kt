/*
 * Navigation step from the subcat images screen to the image screen: a() puts item and title into
 * a Bundle under "item" and "title", b() returns the action id.
 */
package app.export.media

import android.os.Bundle
import com.zalvivia.app.wallpaper.R
import androidx.navigation.NavDirections as H_2

data class ActionSubcatImagesFragmentToImageFragment(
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
        val result = R.id.action_subcatImagesFragment_to_ImageFragment
        return result
    }
}
