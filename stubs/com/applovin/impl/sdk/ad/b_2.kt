// Stand-in for an obfuscated AppLovin SDK internal (ad converters over v4_2; no AppLovin data here)
// that app/ads/MultiListener.kt and app/ui/DispatchingHandler.kt name; no job reaches it.
package com.applovin.impl.sdk.ad

import com.applovin.impl.v4_2

object b_2 {
    @JvmStatic fun D(value: v4_2): Any? = null
    @JvmStatic fun G(value: v4_2): Any? = null
    @JvmStatic fun H(value: v4_2): Any? = null
    @JvmStatic fun I(value: v4_2): Any? = null
    @JvmStatic fun J(value: v4_2): Any? = null
    @JvmStatic fun u(value: v4_2): Any? = null
    @JvmStatic fun y(value: v4_2): Any? = null
    @JvmStatic fun z(ad: e_2, value: v4_2): Any? = null
}
