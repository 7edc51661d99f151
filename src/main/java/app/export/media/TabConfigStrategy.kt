package app.export.media

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zalvivia.app.wallpaper.fragment.TabFragment

/** Gives each tab its icon and title from fragment.tabs; without the video page (hasVideoTab false) Video is skipped. */
class TabConfigStrategy(val fragment: TabFragment, val big: Boolean, val hasVideoTab: Boolean) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val item = fragment.tabs[if (hasVideoTab || position < 2) position else position + 1]
        tab.setIcon(item.icon)
        tab.text = item.title
    }
}
