package app.core

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.launch

/**
 * Watches one token under apps/<appId>/user_tokens/<uid>/<tokenKey>. A token not yet valid takes
 * the state the server writes there (validateToken stops watching once it is "valid"); a token
 * spent by prepareRedeem is removed locally once the server has deleted it.
 */
class TokenListener(
    private val isValid: Boolean,
    private val manager: TokenManager,
    private val tokenKey: String
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (!isValid) {
            val status = snapshot.getValue(String::class.java)
            manager.scope.launch { validateToken(manager, status, tokenKey) }
        } else if (!snapshot.exists()) {
            manager.scope.launch { removeToken(manager, tokenKey) }
        }
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
