// Stand-ins for Firebase Functions internals (the context provider and its App Check listener, the
// instance factory, the error code, the client and a request; Cloud Functions is not served) that
// app/firebase/functions/AppCheckTokenHandler.kt, DelegatingProvider.kt, FunctionsException.kt,
// FunctionsInstanceCache.kt and TaskContinuation.kt name; no job reaches them.
package app.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.atomic.AtomicReference

class AppCheckTokenListener

class ContextProvider {
    @JvmField val appCheckRef = AtomicReference<Any?>()

    fun fetchContext(): Task<Any?> = Tasks.forResult(null)
}

class FunctionsClient(@JvmField val contextSource: ContextProvider)

class FunctionsFactory

class FunctionsRequest

class ErrorCode
