/*
 * Takes count valid tokens from local storage and sends them, with the app id, uid and resName, to
 * the "prepareRedeem" callable function. The function returns an error map when too few valid
 * tokens are found. It returns null when no user is signed in, when the call fails or when its
 * response cannot be read. Otherwise it returns the payload that was sent, plus resKey when the
 * response holds one. PrepareRedeemJob runs the same work as a suspend lambda over a
 * CoroutineScope.
 */
package app.core

import app.redeem.RedeemContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

suspend fun prepareRedeem(
    redeemContext: RedeemContext,
    count: Int,
    resName: String,
) : Map<String, Any>? {

    val dao = redeemContext.dao

    val tokens = withContext(Dispatchers.IO) { dao.listValidTokens(count) }

    // A shortfall stops the function before any network call; asking for 3 tokens with only 2
    // valid ones returns the error map.
    if (tokens.size != count) return mapOf("error" to "Insufficient tokens")

    val uid = redeemContext.auth.currentUser?.uid ?: return null

    val appId = redeemContext.appId

    val payload = mutableMapOf<String, Any>(
        "appId" to appId,
        "uid" to uid,
        "tokenKeys" to tokens,
        "resName" to resName
    )

    val result = try {
        redeemContext.functions.getHttpsCallable("prepareRedeem").call(payload).await()
    } catch (e: Exception) {
        return null
    }

    try {
        // Each token sent is watched as valid once the call has succeeded.
        tokens.forEach { token ->
            redeemContext.tokenManager.subscribeToken(token, true)
        }

        val res = result.data as Map<*, *>

        if (res["resKey"] != null)
            payload["resKey"] = res["resKey"] as String
    } catch (e: Exception) {
        return null
    }

    return payload
}

/**
 * prepareRedeem as the coroutine block that callers hand to withContext; the last argument is the
 * continuation slot of that compiled shape, always null.
 */
class PrepareRedeemJob(
    private val redeemContext: RedeemContext,
    private val count: Int,
    private val resName: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Map<String, Any>? {
    override suspend fun invoke(scope: CoroutineScope) = prepareRedeem(redeemContext, count, resName)
}
