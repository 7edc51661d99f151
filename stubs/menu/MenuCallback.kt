// Stand-ins for AppCompat's MenuBuilder.Callback (onMenuItemSelected, onMenuModeChange) under the
// names app/wallpaper/ui/MultiHandler.kt gives them, and NavigationView's package-private item
// listener; no job reaches them.
package menu

import android.view.MenuItem
import com.google.android.material.navigation.NavigationView

typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder

interface MenuCallback {
    fun onNavigationItemSelected(menu: MenuModel?, item: MenuItem?): Boolean

    fun onMenuClosed(menu: MenuModel?)
}

interface ItemSelector {
    fun onItemSelected(item: MenuItem?): Boolean
}

/** The view's item listener is not reachable from here: none. */
val NavigationView.j: ItemSelector?
    get() = null
