/*
 * Hosts the main tab bar: a ViewPager2 paged by TabsPagerAdapter and linked to a TabLayout through
 * TabLayoutMediator with TabConfigStrategy. onViewCreated decides whether the ad variant of the
 * adapter and tab strategy is used. setupTabs then wires the adapter, the mediator and the
 * selection listener in that order.
 */
package com.zalvivia.app.wallpaper.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ads.ui.TabsPagerAdapter
import app.ads2.AppConfig
import app.export.media.TabConfigStrategy
import app.export.media.TabSelectionListener
import com.zalvivia.app.wallpaper.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import tabs.TabItem

class TabFragment : Fragment() {

    val tabs = arrayOf(
        TabItem(R.drawable.ic_home, "Home"),
        TabItem(R.drawable.ic_categories, "Categories"),
        TabItem(R.drawable.ic_video, "Video"),
        TabItem(R.drawable.ic_favourite, "Favorites"),
        TabItem(R.drawable.ic_more, "More")
    )

    private var isTablet = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.f_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Masking screenLayout leaves only the size class. LARGE or XLARGE counts as a tablet, and
        // NORMAL or SMALL as a phone.
        val size = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        isTablet = size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE
        val viewPager = view.findViewById<ViewPager2>(R.id.pager)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        // Passed unchanged to both the adapter and the tab strategy.
        val bigLayout = resources.getBoolean(R.bool.big)

        // The ad variant is only used on phones when env is off and server is on
        if (isTablet || AppConfig.forceHideVideo || !AppConfig.hasVideo) {
            setupTabs(bigLayout, viewPager = viewPager, tabLayout = tabLayout)
        } else {
            setupTabs(bigLayout, true, viewPager, tabLayout)
        }

    }

    /**
     * The adapter must be set before attach, because the mediator reads the pager's adapter when
     * it attaches. Each call adds another selection listener, so calling it twice doubles them.
     */
    fun setupTabs(bigLayout: Boolean, hasVideoTab: Boolean = false, viewPager : ViewPager2, tabLayout: TabLayout) {

            viewPager.adapter = TabsPagerAdapter(this, bigLayout, hasVideoTab)
            TabLayoutMediator(tabLayout, viewPager, TabConfigStrategy(this, bigLayout, hasVideoTab)).attach()
            tabLayout.addOnTabSelectedListener(TabSelectionListener(this@TabFragment, 0))
    }

}
