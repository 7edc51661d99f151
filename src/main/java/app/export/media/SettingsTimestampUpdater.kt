/*
 * Stamps the in-memory settings with the current date as the review-requested date, formatted by
 * the app's date format, then runs the timestamp writer as a DataStore edit. The date is set
 * before the edit starts, and settingsData must already be assigned, or the lateinit access
 * throws.
 */
package app.export.media

import androidx.datastore.preferences.core.MutablePreferences
import app.ads2.AppConfig
import app.ads2.dataStore
import app.ads2.StoreTimestampCoroutine as SettingsWriter

import androidx.datastore.preferences.core.edit
import java.util.Date
import kotlinx.coroutines.CoroutineScope

internal class SettingsTimestampUpdater(private val fragment: WallpaperFragment) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val x = this.fragment
    val value = x.settingsData
    val updated = AppConfig.dateFormat.format(Date())
    value.reviewRequestedDate = updated
    val settingsDataStore = x.settingsDataStore
    val context = x.requireContext()
    context.dataStore.edit(SettingsWriter(settingsDataStore, null) as suspend (MutablePreferences) -> Unit)
  }
}
