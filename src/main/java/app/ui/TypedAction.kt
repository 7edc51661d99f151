/*
 * Reacts to auth state changes according to type. Type 0 makes the main activity's reward
 * coordinator subscribe. Any other type reloads a collection fragment once a signed-in user exists
 * and a session is pending.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import app.export.media.MainCollectionFragment
import app.export.media.SettingsLoader
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch

class TypedAction(val target: Any, val type: Int) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) = handleAuth(firebaseAuth)

    fun handleAuth(firebaseAuth: FirebaseAuth) {
        if (type == 0) {
            val activity = target as com.zalvivia.app.wallpaper.MainActivity
            activity.rewardTokenCoordinator.subscribeRewards()
            return
        }
        val frag = target as MainCollectionFragment
        val mode = frag.sortKey
        // sessionPending is cleared before launching, so later auth callbacks do not reload again;
        // mode was read beforehand, so the reload uses the sort key from callback time.
        if (firebaseAuth.currentUser != null && frag.sessionPending) {
            frag.sessionPending = false
            frag.lifecycleScope.launch { frag.reload(mode) }
        }
    }
}
