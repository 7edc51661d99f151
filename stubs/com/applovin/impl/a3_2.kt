// Stand-in for an obfuscated AppLovin SDK internal (a converter over v4_2; no AppLovin data here)
// that app/ads/MultiListener.kt names; no job reaches it.
package com.applovin.impl

object a3_2 {
    @JvmStatic
    fun h(value: v4_2): Any? = null
}
