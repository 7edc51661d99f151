// Stand-in for an obfuscated AppLovin SDK internal (converters over v4_2; no AppLovin data here)
// that app/ads/MultiListener.kt names; no job reaches it.
package com.applovin.impl

object q2_2 {
    @JvmStatic fun u(value: v4_2): Any? = null
    @JvmStatic fun v(value: v4_2): Any? = null
    @JvmStatic fun w(value: v4_2): Any? = null
    @JvmStatic fun x(value: v4_2): Any? = null
    @JvmStatic fun y(value: v4_2): Any? = null
}
