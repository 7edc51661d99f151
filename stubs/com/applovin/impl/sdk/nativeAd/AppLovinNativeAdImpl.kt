// Stand-in for an AppLovin SDK internal (AppLovinNativeAdImpl's converter; no AppLovin data here)
// that app/ads/MultiListener.kt names; no job reaches it.
package com.applovin.impl.sdk.nativeAd

import com.applovin.impl.v4_2

object AppLovinNativeAdImpl {
    @JvmStatic fun u(value: v4_2): Any? = null
}
