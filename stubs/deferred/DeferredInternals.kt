// Stand-ins for Firebase component internals (Provider and Deferred.DeferredHandler) that
// app/firebase/functions/AppCheckTokenHandler.kt names; no job reaches them.
package deferred

interface DeferredValue {
    fun get(): Any?
}

interface ProviderHandler {
    fun onAvailable(result: DeferredValue)
}
