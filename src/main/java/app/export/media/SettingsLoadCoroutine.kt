package app.export.media

import config.DataStoreProvider
import config.SettingsReadAction
import coroutines.FlowSource
import coroutines.SettingsCollector

class SettingsLoadCoroutine(private val owner: MainCollectionFragment) {
    suspend fun run() {
        val store = owner.settingsDataStore
        val context = owner.requireContext()
        // Runs the initial settings read against the context's data store before collecting
        // updates.
        com.bumptech.glide.c_2.t(DataStoreProvider.dataStore(context), SettingsReadAction(store, null))
        // Keeps collecting the stored settings once the initial read has finished
        val settingsFlow = owner.settingsDataStore.settingsFlow as FlowSource
        // Collection suspends here for as long as the flow emits.
        settingsFlow.collect(SettingsCollector(owner, 3))
    }
}
