package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.ads2.AppConfig
import app.model.PageReference
import com.google.android.ads.nativetemplates.TemplateView
import com.zalvivia.app.wallpaper.R

/**
 * The image screen's pages: an item with a reference shows that Storage image, an item without
 * one (viewType 0) shows a native ad of the pager's unit.
 */
class ImagePagerAdapter(var items: List<PageReference>, private val context: Context) : PagerAdapter() {
    override fun getCount() = items.size

    override fun isViewFromObject(view: View, page: Any) = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val reference = items[position].reference
        val page = if (reference != null) {
            ImageView(context).also { AppConfig.lock.loadStorageImage(reference, context, it) }
        } else {
            val adView = LayoutInflater.from(container.context).inflate(R.layout.admob_medium, container, false) as TemplateView
            AppConfig.lock.getSharedConfig().takeAd(AppConfig.homeUnitId)?.let { adView.setNativeAd(it) }
            adView
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }

    /** A new list rebuilds every page. */
    override fun getItemPosition(page: Any) = POSITION_NONE
}
