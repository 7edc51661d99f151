// Stand-in for Google Mobile Ads' rewarded ad (an ad service, not served here): it loads at once
// and, when shown, calls the shown callback; once the ad has run (two seconds later, on the main
// thread) it grants its reward (calling the server's verification callback with the ad's
// server-side verification options, as the ad network would), then calls the dismissed callback.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private val rewardItem: RewardItem = object : RewardItem {
        override val amount = 1
        override val type = "reward"
    }

    private var verification: ServerSideVerificationOptions? = null

    fun setServerSideVerificationOptions(options: ServerSideVerificationOptions) {
        verification = options
    }

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        Handler(Looper.getMainLooper()).postDelayed({
            verification?.let { backend.CloudFunctions.verifyRewardedAd(it.userId, it.customData) }
            listener.onUserEarnedReward(rewardItem)
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }, 2000)
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            callback.onAdLoaded(RewardedAd(adUnitId))
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

interface RewardItem {
    val amount: Int
    val type: String
}

class ServerSideVerificationOptions private constructor(val userId: String, val customData: String) {
    class Builder {
        private var userId = ""
        private var customData = ""

        fun setUserId(userId: String) = apply { this.userId = userId }

        fun setCustomData(customData: String) = apply { this.customData = customData }

        fun build() = ServerSideVerificationOptions(userId, customData)
    }
}
