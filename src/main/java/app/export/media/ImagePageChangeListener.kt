/*
 * Reacts to page selection in the fragment's pager. Image pages show the action buttons, record
 * the image name in the fragment arguments, refresh data and count an ad request. Pages with no
 * image reference are treated as ad pages, which hide those buttons and reload native ads. In both
 * cases the dots are redrawn so only the selected one is active.
 */
package app.export.media

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import app.ads2.AppConfig
import app.ads2.ImageCache
import app.ads2.SelectionStore
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.ImageFragment

/** Updates ads, action buttons and the page dots when a page is selected. */
class ImagePageChangeListener(private val fragment: ImageFragment) : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val index = position + 1
        val imageDocument = fragment.adapter.items[position].reference
        if (imageDocument != null) {
            // Reload the native ads on the pages next to each ad slot
            if (((position + 3) % 6 == 0 || (position - 1) % 6 == 0) && index > 2 && AppConfig.interstitialEnabled) {
                AppConfig.lock.getSharedConfig().nativeAds[AppConfig.homeUnitId]?.let { ad ->
                    AppConfig.lock.getSharedConfig().tryLoadAds(ad.adLoader, ad.nativeAdsList)
                }
            }
            this@ImagePageChangeListener.fragment.arguments?.putString("item", (("null/" + imageDocument.name)))
            // 0 is View.VISIBLE and 8 is View.GONE, used for the same views on both branches.
            this@ImagePageChangeListener.fragment.floatingActionButton.visibility = 0
            this@ImagePageChangeListener.fragment.floatingShareButton.visibility = 0
            this@ImagePageChangeListener.fragment.swipeView.visibility = 0
            this@ImagePageChangeListener.fragment.swipeAnimation.setVisible(true, false)
            this@ImagePageChangeListener.fragment.findImageByName(imageDocument)
            this@ImagePageChangeListener.fragment.lifecycleScope.launch { this@ImagePageChangeListener.fragment.loadImage(this@ImagePageChangeListener.fragment.adapter.items[position]) }
            // Incremented once per image page selected, including revisits.
            ++AppConfig.interstitialCounter
            SelectionStore.showAfterDelay(this@ImagePageChangeListener.fragment.requireActivity(), AppConfig.interstitialUnitId, AppConfig.startCount)
        } else {
            // A page without an image is an ad page
            val ads = AppConfig.lock.getSharedConfig().nativeAds[AppConfig.homeUnitId]
            // Assumes the home unit has an entry; without one the !! throws.
            val viewModels = ads!!.nativeAdsList
            viewModels.removeFirstOrNull()
            AppConfig.lock.getSharedConfig().tryLoadAds(ads.adLoader, viewModels)
            this@ImagePageChangeListener.fragment.menuItem?.isVisible = false
            this@ImagePageChangeListener.fragment.floatingActionButton.visibility = 8
            this@ImagePageChangeListener.fragment.floatingShareButton.visibility = 8
            this@ImagePageChangeListener.fragment.swipeView.visibility = 8
            this@ImagePageChangeListener.fragment.swipeAnimation.setVisible(false, false)
        }
        // All dots are reset first so the one set below is the only active dot. This requires a
        // non-null dot for every index below dotCount and at position.
        for (iterator in 0 until fragment.dotCount) {
            this@ImagePageChangeListener.fragment.dots[iterator]!!.setImageDrawable(ContextCompat.getDrawable(this@ImagePageChangeListener.fragment.requireContext(), R.drawable.ic_baseline_lens_24))
        }
        fragment.dots[position]!!.setImageDrawable(ContextCompat.getDrawable(this@ImagePageChangeListener.fragment.requireContext(), R.drawable.ic_baseline_lens_24_enabled))
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
