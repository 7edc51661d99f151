package callbacks

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.export.media.FavoriteDeleter
import app.export.media.WallpaperFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads2.AdLoadCallback
import app.ads2.AppConfig
import app.ads2.BannerAds
import app.ads2.CollapsibleLayoutListener
import com.google.android.gms.ads.AdView

/**
 * Merged fragment callbacks; kind picks the body. Kind 2 on the bottom banner's fragment: while the
 * value is true its root shows one anchored banner for AppConfig.bannerUnitId, which loads after
 * its first layout and is requested again after a failed load. Run as a confirm action, kind 2 on the
 * favourites grid removes the selected favourites, then shows the list again without selection.
 */
class FragmentCallback(private val fragment: Fragment, private val kind: Int) : Observer<Any?>, () -> Unit {
    override fun invoke() {
        val favorites = fragment as WallpaperFragment
        val paths = favorites.getSelectedPaths()?.map { it.trimStart('/') } ?: return
        favorites.lifecycleScope.launch(Dispatchers.IO) {
            favorites.database.favoriteDao().getAll().filter { it.name.trimStart('/') in paths }
                .forEach { FavoriteDeleter(favorites, it).invoke(this) }
            WallpaperFragment.loadFavoriteItems(favorites)
            withContext(Dispatchers.Main) { favorites.clearSelection() }
        }
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            2 -> {
                val root = fragment.requireView() as ViewGroup
                if (value == true && root.childCount == 0) {
                    val context = fragment.requireContext()
                    val adView = AdView(context)
                    adView.setAdSize(BannerAds.getAdSize(context, false))
                    adView.setAdUnitId(AppConfig.bannerUnitId)
                    adView.setAdListener(AdLoadCallback(adView, 0))
                    root.addView(adView)
                    adView.viewTreeObserver.addOnGlobalLayoutListener(CollapsibleLayoutListener(adView))
                }
                root.visibility = if (value == true) View.VISIBLE else View.GONE
            }
        }
    }
}
