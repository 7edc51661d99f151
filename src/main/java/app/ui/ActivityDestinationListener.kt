/*
 * Keeps the app bar and a shared destination record in step with navigation. On each destination
 * change it records the previous and current destination ids in AppConfig. It then sets the scroll
 * flags of the bar's first child and AppConfig.destinationFlag according to the destination, and
 * requests a new layout.
 */
package app.ui

import androidx.navigation.NavController
import android.os.Bundle
import com.zalvivia.app.wallpaper.MainActivity
import com.google.android.material.appbar.AppBarLayout
import app.ads2.AppConfig

class ActivityDestinationListener(
    val activity: MainActivity
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: androidx.navigation.NavDestination, arguments: Bundle?) {
        val appBar = activity.findViewById<AppBarLayout>(com.zalvivia.app.wallpaper.R.id.app_bar)
        // Assumes the app bar has at least one child whose layout params are
        // AppBarLayout.LayoutParams; otherwise getChildAt or the cast fails.
        val params = (appBar.getChildAt(0).layoutParams as AppBarLayout.LayoutParams)
        // Previous must be copied before current is overwritten, so after moving from A to B
        // previous is A and current is B.
        AppConfig.previousDestinationId = AppConfig.currentDestinationId
        AppConfig.currentDestinationId = destination.id
        when (destination.id) {
            // These three destinations clear the scroll flags and set destinationFlag false; the
            // next branch also uses 0 but sets it true.
            com.zalvivia.app.wallpaper.R.id.nav_mediator, com.zalvivia.app.wallpaper.R.id.trendingsFragment, com.zalvivia.app.wallpaper.R.id.searchFragment -> {
                params.scrollFlags = 0
                AppConfig.destinationFlag = false
            }
            com.zalvivia.app.wallpaper.R.id.nav_eng2, com.zalvivia.app.wallpaper.R.id.yearsFragment -> {
                val p2 = 0
                params.scrollFlags = p2
                AppConfig.destinationFlag = true
            }
            else -> {
                params.scrollFlags = 25
                AppConfig.destinationFlag = true
            }
        }
        // Needed so the changed scroll flags take effect on a bar that is already laid out.
        appBar.requestLayout()
    }
}
