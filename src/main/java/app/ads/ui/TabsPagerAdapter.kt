package app.ads.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.export.media.CategoriesFragment
import app.export.media.CategoryFragment
import app.export.media.MainCollectionFragment
import app.export.media.VideoFragment
import app.export.media.WallpaperFragment

/**
 * The pages of the main tabs: Home, Categories, Video (only when hasVideoTab), Favorites, More; without
 * the video page the positions after Categories move up by one, as in TabConfigStrategy.
 */
class TabsPagerAdapter(fragment: Fragment, val big: Boolean, val hasVideoTab: Boolean) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = if (hasVideoTab) 5 else 4

    override fun createFragment(position: Int): Fragment = when (if (hasVideoTab || position < 2) position else position + 1) {
        0 -> MainCollectionFragment()
        1 -> CategoryFragment()
        2 -> VideoFragment()
        3 -> WallpaperFragment()
        else -> CategoriesFragment()
    }
}
