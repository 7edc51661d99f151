/*
 * Deletes a token key from local storage, then detaches its database listener, if one exists.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeToken(tokenManager: TokenManager, tokenKey: String) {
    val dao = tokenManager.dao

    withContext(Dispatchers.IO) { dao.deleteToken(tokenKey) }

    tokenManager.unsubscribeToken(tokenKey)
}
