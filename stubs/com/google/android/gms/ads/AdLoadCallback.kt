// Stand-in for Google Mobile Ads' full-screen ad load callback (an ad service, not served here).
package com.google.android.gms.ads

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
