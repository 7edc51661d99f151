// Stand-in for Google Mobile Ads' banner view (an ad service, not served here): an empty view of
// the ad's size that "loads" at once and tells its listener.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class AdView(context: Context) : View(context) {
    var adSize: AdSize? = null
    var adUnitId: String = ""
    var adListener: AdListener? = null

    @JvmName("setAdSizeValue")
    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        adListener?.onAdLoaded()
    }

    fun destroy() {}

    fun pause() {}

    fun resume() {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = adSize
        if (size == null) super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        else setMeasuredDimension(size.getWidthInPixels(context), size.getHeightInPixels(context))
    }
}
