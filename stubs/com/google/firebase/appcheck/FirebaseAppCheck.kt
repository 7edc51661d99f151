// Stand-in for Firebase App Check (not served here): the provider factory is taken; no
// attestation is made.
package com.google.firebase.appcheck

class FirebaseAppCheck private constructor() {
    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {}

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}

interface AppCheckProviderFactory
