package callbacks

import app.firebase.functions.DialogUtils

/** kind 1: an image of the live wallpaper changer failed to load, so the loading indicator goes. */
class LoadCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
        DialogUtils.hideLoading()
    }
}
