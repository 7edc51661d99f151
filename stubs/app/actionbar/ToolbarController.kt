// Stand-ins for AppCompat's ToolbarActionBar internals (its window callback, the toolbar wrapper and
// the action menu presenter with its submenu popup) under the names app/support/MultiCallback.kt's
// menu-presenter body uses; no job reaches them.
package app.actionbar

import android.view.Window
import android.widget.PopupWindow

class ToolbarController(val windowCallback: Window.Callback, val toolbarWrapper: ToolbarWrapper)

class ToolbarWrapper(val toolbar: ToolbarView)

class ToolbarView(val menuView: ActionMenuView?)

class ActionMenuView(val t: MenuPresenter?)

class MenuPresenter(val subMenuPopup: SubMenuPopup?) {
    fun hideMenus(): Boolean = subMenuPopup?.popup?.isShowing ?: false
}

class SubMenuPopup(val popup: PopupWindow) {
    fun isShowing(): Boolean = popup.isShowing
}
