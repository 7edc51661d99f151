/*
 * Stand-in for Firebase Auth (sign-in service, not rebuilt): anonymous sign-in only. The user id is
 * made once per install and kept in the shared preferences of the FirebaseApp's context; auth state
 * listeners are called on the main thread when added and after a sign-in.
 */
package com.google.firebase.auth

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("firebase_auth_stand_in", Context.MODE_PRIVATE)
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()
    private val mainThread = Handler(Looper.getMainLooper())

    /** The listener list under the name Auth's inlined notifier (app/measurement/DispatchRunnable.kt, case 21) reads. */
    val d: CopyOnWriteArrayList<AuthStateListener>
        get() = listeners

    val currentUser: FirebaseUser?
        get() = preferences.getString("uid", null)?.let { FirebaseUser(it) }

    fun signInAnonymously(): Task<AuthResult> {
        val signedIn = currentUser ?: FirebaseUser(newUid()).also { user ->
            preferences.edit().putString("uid", user.uid).commit()
            listeners.forEach { notify(it) }
        }
        return Tasks.forResult(object : AuthResult {
            override val user = signedIn
        })
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        notify(listener)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    private fun notify(listener: AuthStateListener) {
        mainThread.post { listener.onAuthStateChanged(this) }
    }

    private fun newUid(): String {
        val random = SecureRandom()
        val alphabet = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return (1..28).map { alphabet[random.nextInt(alphabet.size)] }.joinToString("")
    }

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    companion object {
        private val singleton by lazy { FirebaseAuth(FirebaseApp.getInstance().applicationContext) }

        @JvmStatic
        fun getInstance(): FirebaseAuth = singleton
    }
}

class FirebaseUser internal constructor(val uid: String)

interface AuthResult {
    val user: FirebaseUser?
}

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
