/*
 * Inserts a token key with the given state into local storage only when it is absent, then watches
 * it as not yet valid.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ensureToken(tokenManager: TokenManager, id: String, state: String) {
    val dao = tokenManager.dao

    val tokenMap = withContext(Dispatchers.IO) { dao.loadTokenMap() }

    // If token exists in DB, dont insert
    if (id in tokenMap.keys) return

    val tokenKeys = listOf(id)

    withContext(Dispatchers.IO) {
        dao.insertTokens(tokenKeys, state)
    }

    tokenManager.subscribeToken(id, false)
}
