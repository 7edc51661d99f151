/*
 * Stand-in for Cloud Functions for Firebase (client side): a callable runs the matching function of
 * backend.CloudFunctions in the process, as the signed-in user, and its Task holds the result or a
 * FirebaseFunctionsException.
 */
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseException

class FirebaseFunctions private constructor() {
    fun getHttpsCallable(name: String) = HttpsCallableReference(name)

    companion object {
        private val singleton = FirebaseFunctions()

        @JvmStatic
        fun getInstance(): FirebaseFunctions = singleton
    }
}

class HttpsCallableReference internal constructor(private val name: String) {
    fun call(data: Any?): Task<HttpsCallableResult> = try {
        Tasks.forResult(HttpsCallableResult(backend.CloudFunctions.call(name, data)))
    } catch (e: FirebaseFunctionsException) {
        Tasks.forException(e)
    } catch (e: Exception) {
        Tasks.forException(FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, e.toString()))
    }
}

class HttpsCallableResult internal constructor(val data: Any?)

class FirebaseFunctionsException internal constructor(message: String, val code: Code, val details: Any?) : FirebaseException(message) {
    enum class Code { NOT_FOUND, PERMISSION_DENIED, FAILED_PRECONDITION, INTERNAL, UNAUTHENTICATED }
}

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
