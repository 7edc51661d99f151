// Stand-in for an obfuscated AppLovin SDK internal (a converter interface)
// that app/ads/MultiListener.kt names; no job reaches it.
package com.applovin.impl

class h3_2 {
    interface a_2 {
        fun a(o: Any?): Any?
    }
}
