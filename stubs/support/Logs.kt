// Stand-ins for a Firebase In-App Messaging internal (Logging.logd) and ViewPager2's
// PageAwareAccessibilityProvider (its hold on the pager) that app/wallpaper/ui/MultiHandler.kt
// names; no job reaches them.
package support

object Logs {
    fun debug(message: String) {
        android.util.Log.d("FIAM.Headless", message)
    }
}

class PagerHolder(val pager: Any?)
