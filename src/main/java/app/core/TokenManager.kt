/*
 * Keeps one Realtime Database value listener for each token key, at
 * apps/<appId>/user_tokens/<uid>/<tokenKey> for the signed-in user, and gives the job functions
 * access to the local token DAO. subscribeToken and unsubscribeToken both return without doing
 * anything when no user is signed in. unsubscribeToken also does nothing for a key that has no
 * listener. Both functions build the path from the current uid, so a listener is removed from the
 * path of the user who is signed in at that moment.
 */
package app.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.ads2.AppConfig
import app.data.TokenRepository
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CoroutineScope

class TokenManager(
    val context: Context,
    val scope: CoroutineScope
) {
    val auth: FirebaseAuth = Firebase.auth
    val database: DatabaseReference = FirebaseDatabase.getInstance().reference
    val dao = TokenRepository(context)

    // The reward subscriptions of MultiCallback.subscribeRewards: the bonus ref and its
    // BonusListener, the rewards ref and its daily reward listener.
    var bonusReference: DatabaseReference? = null
    var bonusTokenListener: ValueEventListener? = null
    var rewardsReference: DatabaseReference? = null
    var rewardsListener: ChildEventListener? = null

    /**
     * Holds one listener per key; subscribing a key twice detaches the older listener and keeps
     * the new one.
     */
    private val listeners = LinkedHashMap<String, TokenListener>()

    fun subscribeToken(tokenKey: String, isValid: Boolean) {
        val uid = auth.currentUser?.uid ?: return
        val ref = database.child("apps/" + AppConfig.appId + "/user_tokens/" + uid + "/" + tokenKey)

        val listener = TokenListener(isValid, this, tokenKey)
        // Detaching the previous listener first means a key never ends up with two active
        // listeners.
        listeners[tokenKey]?.let { ref.removeEventListener(it) }
        ref.addValueEventListener(listener)
        listeners[tokenKey] = listener
    }

    fun unsubscribeToken(tokenKey: String) {
        val uid = auth.currentUser?.uid ?: return
        val listener = listeners[tokenKey] ?: return
        val ref = database.child("apps/" + AppConfig.appId + "/user_tokens/" + uid + "/" + tokenKey)
        ref.removeEventListener(listener)
        // The map entry is removed only after the listener has been detached, so the key can be
        // subscribed again later.
        listeners.remove(tokenKey)
    }
}
