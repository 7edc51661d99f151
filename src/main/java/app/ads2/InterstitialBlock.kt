/*
 * Per-unit interstitial state: the loaded ad, an in-flight flag, whether requests are allowed, and
 * the failure count and lock time that gate them.
 */
package app.ads2

import com.google.android.gms.ads.interstitial.InterstitialAd

data class InterstitialBlock(
    var mInterstitialAd: InterstitialAd? = null,
    var isLoading: Boolean = false,
    var requestAds: Boolean = true,
    var adRequestsFailed: Int = 0,
    var lockTime: Long? = null
)
