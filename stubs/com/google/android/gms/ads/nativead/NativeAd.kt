// Stand-in for Google Mobile Ads' native ad (an ad service, not served here): a headline and a body.
package com.google.android.gms.ads.nativead

class NativeAd(val headline: String?, val body: String?) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}
