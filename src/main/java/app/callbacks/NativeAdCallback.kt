package app.callbacks

import app.ads2.ImageCache
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

/**
 * Adds each loaded native ad to its key's list in the cache; the loader reference and kind are not needed for that.
 */
class NativeAdCallback(
    private val ads: ArrayList<NativeAd>,
    private val cache: ImageCache,
    private val adLoaderRef: Ref.ObjectRef<AdLoader>,
    private val kind: Int,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        ads.add(nativeAd)
    }
}
