// Stand-in for Google's native-ad templates view (an ad service's source-only module, not served
// here): a plain view whose ad view shows the native ad's headline and body.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val nativeAdView = NativeAdView(context)
    private val text = TextView(context)

    init {
        nativeAdView.addView(text)
        addView(nativeAdView)
    }

    fun setStyles(styles: NativeTemplateStyle) {}

    fun setNativeAd(nativeAd: NativeAd) {
        text.text = listOfNotNull(nativeAd.headline, nativeAd.body).joinToString("\n")
    }
}

class NativeTemplateStyle private constructor() {
    class Builder {
        fun build() = NativeTemplateStyle()
    }
}
