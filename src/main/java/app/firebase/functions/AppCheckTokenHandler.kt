/*
 * Takes the App Check source when its deferred value arrives, stores it in the provider's shared
 * reference and registers a token listener on it; as a success continuation it turns a token
 * result into a finished task.
 */
package app.firebase.functions

import android.util.Log
import appcheck.AppCheckSource
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import deferred.DeferredValue
import deferred.ProviderHandler
import tokens.TokenResult
import tokens.TokenSource

class AppCheckTokenHandler(@JvmField val provider: ContextProvider) : ProviderHandler,
    SuccessContinuation<Any, Any?> {

    override fun onAvailable(result: DeferredValue) {
        val appCheck = result.get() as AppCheckSource
        provider.appCheckRef.set(appCheck)
        val listener = AppCheckTokenListener()
        (appCheck as TokenSource).addTokenListener(listener)
    }


    override fun then(tokenResult: Any): Task<Any?> {
        val appCheckTokenResult = tokenResult as TokenResult
        if (appCheckTokenResult.error != null) {
            Log.w(
                "FirebaseContextProvider",
                "Error getting App Check token. Error: ${appCheckTokenResult.error}"
            )
        }
        // An error is only logged, not thrown, so the task still succeeds and carries whatever
        // token the result holds.
        return Tasks.forResult(appCheckTokenResult.token)
    }
}
