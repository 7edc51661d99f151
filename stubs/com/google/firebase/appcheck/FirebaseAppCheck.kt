// Stand-in for Firebase App Check (not served here): keeps the installed provider factory; no
// attestation is made.
package com.google.firebase.appcheck

class FirebaseAppCheck private constructor() {
    var providerFactory: AppCheckProviderFactory? = null
        private set

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        providerFactory = factory
    }

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}

interface AppCheckProviderFactory
