/*
 * Stores the given token keys locally with the state "pending", on the IO dispatcher.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pendingTokens(tokenManager: TokenManager, tokens: ArrayList<String>) {
    val dao = tokenManager.dao

    withContext(Dispatchers.IO) { dao.insertTokens(tokens, "pending") }
}
