// Stand-in for Google Mobile Ads' banner view (an ad service, not served here): an empty view of
// the ad's size that "loads" at once and tells its listener.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class AdView(context: Context) : View(context) {
    private var size: AdSize? = null
    private var unitId = ""
    private var listener: AdListener? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun setAdUnitId(adUnitId: String) {
        unitId = adUnitId
    }

    fun setAdListener(adListener: AdListener) {
        listener = adListener
    }

    fun loadAd(request: AdRequest) {
        listener?.onAdLoaded()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val adSize = size
        if (adSize == null) super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        else setMeasuredDimension(adSize.getWidthInPixels(context), adSize.getHeightInPixels(context))
    }
}
