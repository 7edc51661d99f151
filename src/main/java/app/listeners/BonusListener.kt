package app.listeners

import app.core.TokenManager
import app.core.ensureToken
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.launch

/**
 * Listens on apps/<appId>/user_tokens/<uid>/bonus, where the server lists the tokens it grants
 * (token key to state). Each one not yet in the local wallet is stored with that state and watched
 * like an earned token. kind is the case number the merged callers pass (14).
 */
class BonusListener(private val tokenManager: TokenManager, private val kind: Int) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        for (child in snapshot.children) {
            val key = child.key ?: continue
            val state = child.getValue(String::class.java) ?: continue
            tokenManager.scope.launch { ensureToken(tokenManager, key, state) }
        }
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
