// Stand-ins for Material internals (ExtendedFloatingActionButton's package-private Size and its
// collapsed padding) that app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package fab

import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

interface FabSize {
    fun getWidth(): Int

    fun getHeight(): Int

    fun getPaddingStart(): Int

    fun getPaddingEnd(): Int

    fun getLayoutParams(): ViewGroup.LayoutParams
}

/** Half of what the collapsed button adds around its icon. */
val ExtendedFloatingActionButton.collapsedPadding: Int
    get() = (collapsedSize - iconSize) / 2
