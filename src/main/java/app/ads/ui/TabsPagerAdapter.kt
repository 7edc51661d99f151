package app.ads.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of the main tabs: Home, Categories, Video (only when hasAd), Favorites, More.
 * The pages' own fragments come in with their grids; until then each page is empty.
 */
class TabsPagerAdapter(fragment: Fragment, val big: Boolean, val hasAd: Boolean) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = if (hasAd) 5 else 4

    override fun createFragment(position: Int): Fragment = Fragment()
}
