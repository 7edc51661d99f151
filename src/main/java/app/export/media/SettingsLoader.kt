/*
 * Runs the settings read action as a DataStore edit on the fragment's context, passing it the
 * fragment's settings store. WallpaperFragment launches it on Dispatchers.IO from onCreate, after
 * that store is assigned.
 */
package app.export.media

import androidx.datastore.preferences.core.MutablePreferences
import app.ads2.dataStore
import app.ads2.SettingsReadAction as SettingsReader

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

internal class SettingsLoader(private val fragment: WallpaperFragment) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val x = this.fragment
    val settingsDataStore = x.settingsDataStore
    val context = x.requireContext()
    context.dataStore.edit(SettingsReader(settingsDataStore, null) as suspend (MutablePreferences) -> Unit)
  }
}
