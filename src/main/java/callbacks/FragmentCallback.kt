package callbacks

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ads2.AdLoadCallback
import app.ads2.AppConfig
import app.ads2.BannerAds
import app.ads2.CollapsibleLayoutListener
import com.google.android.gms.ads.AdView

/**
 * Merged fragment callbacks; kind picks the body. Kind 2 on the bottom banner's fragment: while the
 * value is true its root shows one anchored banner for AppConfig.bannerUnitId, which loads after
 * its first layout and is requested again after a failed load.
 */
class FragmentCallback(private val fragment: Fragment, private val kind: Int) : Observer<Any?> {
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
