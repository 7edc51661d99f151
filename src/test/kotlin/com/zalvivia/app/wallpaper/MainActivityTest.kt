/*
 * Checks MainActivity's shell under Robolectric. It covers the tab labels and their order, and
 * that the drawer is present. The drawer's share entry must start a chooser wrapping a send intent
 * with a content URI. An unknown consent status must log no granted consent to analytics.
 */
package com.zalvivia.app.wallpaper

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun opensFiveTabsAndTheDrawerSharesTheApp() {
        prepareStart(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main-thread work queued during setup before the views are inspected.
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Home", "Categories", "Video", "Favorites", "More"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertNotNull(activity.findViewById<DrawerLayout>(R.id.drawer_layout))

        // Runs the drawer's share item through its menu without opening the drawer.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.shareAppItem, 0)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // A content scheme means the shared file is handed over through a content URI, not a file
        // path.
        @Suppress("DEPRECATION")
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun consentNotYetKnownGrantsNothingToAnalytics() {
        prepareStart(ApplicationProvider.getApplicationContext())
        // Called statically, without launching the activity; only prepareStart runs before it.
        MainActivity.applyConsentStatus(ConsentInformation.ConsentStatus.UNKNOWN)
        // Takes the last FirebaseAnalytics log line that starts with consent. With an unknown
        // status it must contain no GRANTED.
        val consent = ShadowLog.getLogsForTag("FirebaseAnalytics").last { it.msg.startsWith("consent") }.msg
        assertEquals(false, consent.contains("GRANTED"))
    }
}
