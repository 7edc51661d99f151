package app.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.config.AppConfig
import app.data.TokenRepository
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

class TokenManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) {
    private val auth: FirebaseAuth = Firebase.auth
    private val database: DatabaseReference = FirebaseDatabase.getInstance().reference
    val dao = TokenRepository(context)

    /**
     * Holds one listener per key; subscribing a key twice replaces the entry but leaves the older
     * listener attached to the database.
     */
    private val listeners = LinkedHashMap<String, TokenListener>()

    fun subscribeToken(tokenKey: String, isValid: Boolean) {
        // Without a signed-in user nothing is subscribed, and nothing is recorded.
        val uid = auth.currentUser?.uid ?: return
        val ref = database.child("apps/" + AppConfig.appId + "/user_tokens/" + uid + "/" + tokenKey)

        val listener = TokenListener(isValid, this, tokenKey)
        ref.addValueEventListener(listener)
        listeners[tokenKey] = listener
    }

    fun unsubscribeToken(tokenKey: String) {
        val uid = auth.currentUser?.uid ?: return
        // Keys that were never subscribed are ignored.
        val listener = listeners[tokenKey] ?: return
        // Path has to match the one in subscribeToken exactly, or the listener is not removed.
        val ref = database.child("apps/" + AppConfig.appId + "/user_tokens/" + uid + "/" + tokenKey)
        ref.removeEventListener(listener)
        listeners.remove(tokenKey)
    }
}
