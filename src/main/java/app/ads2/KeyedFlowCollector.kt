package app.ads2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Passes on the boolean stored under key in each emitted Preferences, or enabled when none is stored. */
class KeyedFlowCollector(private val downstream: FlowCollector<Boolean>, private val key: String, private val enabled: Boolean) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) = downstream.emit(value[booleanPreferencesKey(key)] ?: enabled)

    /** emit for a value that may be missing, as its resumption state (SuspendFlowContinuation) calls it; null passes nothing on. */
    suspend fun emitIfPresent(value: Preferences?) {
        value?.let { emit(it) }
    }
}
