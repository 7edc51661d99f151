/*
 * Each time the drawer opens, this shows the gpdrConsentItem menu entry only while the consent
 * information reports privacy options as REQUIRED. It also unchecks the entry, so an earlier tap
 * never leaves it looking selected.
 */
package app.ui

import android.view.View
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.R
import com.google.android.ump.ConsentInformation
import androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener as DrawerListenerAdapter

class DrawerCallback(private val activity: MainActivity) : DrawerListenerAdapter() {
    override fun onDrawerOpened(drawerView: View) {
        val privacy = activity.navigationView.menu.findItem(R.id.gpdrConsentItem)
        val show = activity.consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        privacy.isVisible = show
        privacy.isChecked = false
    }
}
