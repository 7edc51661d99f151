/*
 * Holds one string per ad placement, each defaulting to empty, so the class can be built with no
 * arguments.
 */
package com.zalvivia.app.wallpaper.model

data class AdUnitsData(
        val bottomBanner: String = "",
        val inlineBanner: String = "",
        val interstitial: String = "",
        val interstitialAux: String = "",
        val rewardedSsv: String = "",
        val nativePager: String = "",
        val nativeFull: String = "",
        val appOpen: String = "",
)
