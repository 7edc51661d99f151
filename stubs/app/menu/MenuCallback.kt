// Stand-in for AppCompat's MenuPresenter.Callback (onOpenSubMenu, onCloseMenu) under the names
// app/support/MultiCallback.kt's action-bar body uses; no job reaches it.
package app.menu

typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder

interface MenuCallback {
    fun onMenuOpened(v: MenuModel): Boolean

    fun onMenuClosed(v: MenuModel, p1: Boolean)
}
