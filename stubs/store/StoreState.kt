// Stand-ins for AndroidX DataStore internals (the State classes of its in-memory cache, and the
// corruption handler with its exception) that app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package store

abstract class StoreState(val version: Int)

class UninitializedState private constructor() : StoreState(-1) {
    companion object {
        @JvmField
        val INSTANCE = UninitializedState()
    }
}

class DataState(val value: Any?, version: Int) : StoreState(version)

class ReadFailedState(val error: Throwable, version: Int) : StoreState(version)

class FinalState(val error: Throwable) : StoreState(Int.MAX_VALUE)

typealias CorruptionError = androidx.datastore.core.CorruptionException

interface CorruptionRecovery {
    fun apply(error: CorruptionError?): Any?
}
