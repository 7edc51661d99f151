/*
 * Stand-in for Google Analytics for Firebase (a service, not rebuilt): records events and consent
 * in the log (tag FirebaseAnalytics) and sends nothing.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "event $name $params")
    }

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        Log.i(TAG, "consent $consentSettings")
    }

    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    enum class ConsentStatus { GRANTED, DENIED }

    object Param {
        const val SEARCH_TERM = "search_term"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val singleton = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = singleton
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
