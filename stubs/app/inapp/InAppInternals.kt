// Stand-ins for Firebase In-App Messaging Display internals (logging, window insets, touch listeners)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.inapp

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.actions.BindingCallback
import app.core.MessageBinding

object CommonUtils {
    @JvmStatic fun log(message: String) {
        Log.i("FIAM.Display", message)
    }

    @JvmStatic fun debug(message: String, first: Any, second: Any) {
        Log.d("FIAM.Display", "$message: $first, $second")
    }
}

object MessageWindowManager {
    @JvmStatic fun windowInsets(activity: Activity) = Rect()
}

open class SwipeTouchListener(@JvmField val view: View, @JvmField val callback: BindingCallback) : View.OnTouchListener {
    /**
     * Touches are never consumed here, whereas the display library's swipe-dismiss listener
     * follows a drag on the message view to dismiss it.
     */
    override fun onTouch(v: View, event: MotionEvent) = false
}

class PopupTouchListener(view: View, callback: BindingCallback, val params: WindowManager.LayoutParams,
                         val windowManager: WindowManager, val binding: MessageBinding) : SwipeTouchListener(view, callback)
