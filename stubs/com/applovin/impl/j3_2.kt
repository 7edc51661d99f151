// Stand-in for an obfuscated AppLovin SDK internal (a Long converter)
// that app/ads/MultiListener.kt names; no job reaches it.
package com.applovin.impl

object j3_2 {
    @JvmStatic
    fun b(value: Long?): Any? = value
}
