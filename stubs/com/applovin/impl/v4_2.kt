// Stand-in for an obfuscated AppLovin SDK internal (a JSON-backed value; AppLovin is not served)
// that app/ads/MultiListener.kt names; no job reaches it.
package com.applovin.impl

class v4_2
