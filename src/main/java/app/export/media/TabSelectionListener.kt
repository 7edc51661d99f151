/*
 * Keeps the action bar title equal to the selected tab's text; unselecting and reselecting change
 * nothing.
 */
package app.export.media

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.zalvivia.app.wallpaper.fragment.TabFragment

/** kind 0: the toolbar title follows the selected main tab. */
class TabSelectionListener(val fragment: TabFragment, val kind: Int) : TabLayout.OnTabSelectedListener {
    /**
     * activity is null once the fragment is detached, and the safe calls then skip the update.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        (fragment.activity as AppCompatActivity?)?.supportActionBar?.title = tab.text
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
