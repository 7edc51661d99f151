// Stand-in for AndroidX Core's AccessibilityViewCommand under the name and member
// app/wallpaper/ui/MultiHandler.kt uses; no job reaches it.
package accessibility

import android.view.View

interface ViewAction {
    fun advancePager(view: View?): Boolean
}
