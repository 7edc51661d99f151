/*
 * Shows the held rewarded ad with server-side verification data tied to the signed-in user, or a
 * not-loaded message when there is no ad or no user. Each show makes three random UUID tokens and
 * hands them to pendingTokens in the activity's lifecycle scope. It also subscribes each token
 * with the TokenManager, then passes the tokens, joined by commas and prefixed with the app id, as
 * the verification custom data.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.zalvivia.app.wallpaper.R
import app.core.TokenManager
import app.core.pendingTokens
import app.ads.MultiListener
import app.firebase.functions.DialogUtils
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.util.UUID

class RewardedAdShowAction(private val user: FirebaseUser?, private val rewardTokenCoordinator: TokenManager, private val activity: Activity, private val context: Context) : Function0<Unit> {
    override fun invoke() {
        val rewardedAd = RewardDialog.rewardedAd
        if (rewardedAd != null) {
            val userId = user?.uid

            if (userId != null) {
                // Three fresh random tokens are registered pending, then each is subscribed with
                // false (not yet valid) before the ad shows.
                val tokens = ArrayList<String>(3)
                for (i in 0 until 3) {
                    tokens.add(UUID.randomUUID().toString())
                }
                (activity as ComponentActivity).lifecycleScope.launch { pendingTokens(rewardTokenCoordinator, tokens) }
                for (token in tokens) {
                    rewardTokenCoordinator.subscribeToken(token, false)
                }
                val customDataStr = tokens.joinToString(",")
                // Example: app id "a" and tokens t1, t2, t3 give "a:t1,t2,t3", which encodes to
                // "a%3At1%2Ct2%2Ct3".
                val customData = URLEncoder.encode(AppConfig.appId + ":" + customDataStr, "UTF-8")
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
