/*
 * Collects the fragment's settings flow with a SettingsCollector; execute() stays suspended for as
 * long as the flow keeps emitting.
 */
package app.export.media

import app.settings.SettingsCollector

class LoadSettingsCoroutine(
    private val viewModel: WallpaperFragment,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = execute()

    suspend fun execute() {
        val dataStore = viewModel.settingsDataStore
        val settingsFlow = dataStore.settingsFlow
        val collector = SettingsCollector(viewModel, 1)
        settingsFlow.collect(collector)
    }
}
