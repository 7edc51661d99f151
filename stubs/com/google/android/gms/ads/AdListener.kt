// Stand-in for Google Mobile Ads' ad listener (an ad service, not served here).
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
