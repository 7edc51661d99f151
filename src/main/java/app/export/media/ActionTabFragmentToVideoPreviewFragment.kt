/*
 * Navigation step from the tab screen to the video preview: a() puts item and title into a Bundle
 * under "item" and "title", b() returns the action id.
 */
package app.export.media

import android.os.Bundle
import com.zalvivia.app.wallpaper.R
import androidx.navigation.NavDirections as H_2

data class ActionTabFragmentToVideoPreviewFragment(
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
        val result = R.id.action_TabFragment_to_VideoPreviewFragment
        return result
    }
}
