// Stand-in for Firebase Remote Config's realtime update types (not served here).
package com.google.firebase.remoteconfig

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

class ConfigUpdate(val updatedKeys: Set<String>)

class FirebaseRemoteConfigException(message: String, val code: Int) : Exception(message)

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}
