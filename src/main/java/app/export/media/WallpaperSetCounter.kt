/*
 * Runs an IncrementCounterCoroutine, built from the fragment's settingsDataStore, through t on the
 * second data store; load must be called from a coroutine.
 */
package app.export.media

import app.ads2.dataStore
import app.ads2.IncrementCounterCoroutine
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.MutablePreferences
import com.zalvivia.app.wallpaper.fragment.ImageFragment

class WallpaperSetCounter(private val fragment: ImageFragment) {
    suspend fun load() {
        val settingsDataStore = fragment.settingsDataStore
        // requireContext throws when the fragment is detached.
        fragment.requireContext().dataStore.edit(IncrementCounterCoroutine(settingsDataStore, null) as suspend (MutablePreferences) -> Unit)
    }
}
