package app.ads2

import android.app.Activity
import android.content.Context
import app.R
import app.auth.AuthUser
import app.auth.internal.AuthUserImpl
import app.core.TokenManager
import app.rewards.TokenRepository
import app.ads.MultiListener
import app.firebase.functions.DialogUtils
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import java.net.URLEncoder
import java.util.UUID

class RewardedAdShowAction(private val tokenHolder: AuthUser?, private val rewardTokenCoordinator: TokenManager, private val activity: Activity, private val context: Context) : Function0<Unit> {
    override fun invoke() {
        val rewardedAd = RewardDialog.rewardedAd
        if (rewardedAd != null) {
            val data = tokenHolder
            // A non-null tokenHolder must be an AuthUserImpl, or the cast throws
            // ClassCastException.
            val userId = if (data != null) (data as AuthUserImpl).info.uid else null

            if (userId != null) {
                val tokenRepository = rewardTokenCoordinator.repository as TokenRepository
                // Three fresh random tokens are registered pending, then each is unsubscribed with
                // false before the ad shows.
                val tokens = ArrayList<String>(3)
                for (i in 0 until 3) {
                    tokens.add(UUID.randomUUID().toString())
                }
                tokenRepository.launchPending(tokens)
                for (token in tokens) {
                    tokenRepository.unsubscribeToken(token, false)
                }
                val customDataStr = tokens.joinToString(",")
                // URL-encoded, so "prefix:a,b,c" becomes "prefix%3Aa%2Cb%2Cc".
                val customData = URLEncoder.encode(AppConfig.rewardDataPrefix + ":" + customDataStr, "UTF-8")
                // The user ID and tokens travel with the reward so server-side verification can
                // match them.
                val options = ServerSideVerificationOptions.Builder().setUserId(userId).setCustomData(customData).build()
                rewardedAd.setServerSideVerificationOptions(options)
                rewardedAd.show(activity, MultiListener(25))
            } else {
                DialogUtils.prepare()
                DialogUtils.showMessage(context, activity.getResources().getString(R.string.err_ads_not_loaded))
            }
        } else {
            DialogUtils.prepare()
            DialogUtils.showMessage(context, activity.getResources().getString(R.string.err_ads_not_loaded))
        }
    }
}
