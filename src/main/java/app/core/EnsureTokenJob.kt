package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ensureToken(tokenManager: TokenManager, id: String, resName: String) {
    val dao = tokenManager.dao

    // Whole map is loaded just to test one key.
    val tokenMap = withContext(Dispatchers.IO) { dao.loadTokenMap() }

    // If token exists in DB, dont insert
    if (id in tokenMap.keys) return

    val tokenKeys = listOf(id)

    withContext(Dispatchers.IO) {
        // The resName is passed in the position that pendingTokens uses for a status.
        dao.insertTokens(tokenKeys, resName)
    }

    // Subscribed as not valid, unlike tokens from prepareRedeem.
    tokenManager.subscribeToken(id, false)
}
