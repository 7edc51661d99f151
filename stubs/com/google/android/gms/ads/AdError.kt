// Stand-in for Google Mobile Ads' error types (an ad service, not served here).
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    val cause: AdError? get() = null
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
