// Stand-in for Google Mobile Ads' native ad view (an ad service, not served here): a plain frame.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.widget.FrameLayout

class NativeAdView(context: Context) : FrameLayout(context)
