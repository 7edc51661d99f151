package app.redeem

import app.ads2.AppConfig
import app.core.TokenManager
import app.core.prepareRedeem
import com.google.firebase.Firebase
import com.google.firebase.functions.functions
import kotlinx.coroutines.tasks.await

/**
 * The redeem side of the token wallet that screens hold as redeemTokenCoordinator: the
 * TokenManager's store and sign-in, the server's app id and the callable functions.
 */
class RedeemContext(val tokenManager: TokenManager) {
    val dao get() = tokenManager.dao
    val auth get() = tokenManager.auth
    val appId: String get() = AppConfig.appId
    val functions = Firebase.functions

    /** Spends [count] valid tokens on [resName]; the payload with resKey, an "error" map, or null. */
    suspend fun redeem(count: Int, resName: String) = prepareRedeem(this, count, resName)

    /** Calls prepareRedeem with a payload the caller built ({appId, uid, tokenKeys, resName}); the answer's data. */
    suspend fun redeemWithParams(params: Map<String, Any>): Any? =
        functions.getHttpsCallable("prepareRedeem").call(params).await().data

    suspend fun requestRedeem(data: Map<String, Any>?): Any? = data?.let { redeemWithParams(it) }
}
