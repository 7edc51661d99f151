/*
 * Saves a non-null token status locally and stops watching the token once its status is "valid"; a
 * null status is ignored.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun validateToken(tokenManager: TokenManager, status: String?, tokenKey: String) {
    val dao = tokenManager.dao

    if (status == null) return

    withContext(Dispatchers.IO) { dao.saveToken(tokenKey, status) }

    if (status == "valid") {
        tokenManager.unsubscribeToken(tokenKey)
    }
}
