/*
 * Runs as a suspending block on a coroutine scope: it first edits the context's preferences
 * DataStore with a read action built from the owner's settings store, and only after that edit
 * returns does it start collecting the settings flow.
 */
package app.export.media

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

import app.ads2.dataStore
import app.ads2.SettingsReadAction
import coroutines.FlowSource
import app.settings.SettingsCollector

class SettingsLoadCoroutine(private val owner: MainCollectionFragment, private val unused: Any? = null) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; invoking this object simply runs run().
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val store = owner.settingsDataStore
        val context = owner.requireContext()
        context.dataStore.edit(SettingsReadAction(store, null) as suspend (MutablePreferences) -> Unit)
        // Keeps collecting the stored settings once the initial read has finished
        val settingsFlow = owner.settingsDataStore.settingsFlow as FlowSource
        settingsFlow.collect(SettingsCollector(owner, 3))
    }
}
