/*
 * Checks that IncrementCounterCoroutine, applied as a DataStore edit, raises the wallpaper counter
 * that PreferenceKeys.settingsFlow reads back. The store is created from a file named settings in
 * the test application's files.
 */
package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.ads2.IncrementCounterCoroutine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferenceKeysTest {
    @Test
    fun wallpaperCounterIsIncrementedAndReadBack() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        val store = PreferenceKeys(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings") })
        // The coroutine object is cast to the edit function type so edit can run it directly.
        // repeat(2) applies two separate edits.
        repeat(2) { store.dataStore.edit(IncrementCounterCoroutine(store, null) as suspend (MutablePreferences) -> Unit) }
        // a missing counter counts as 1, so two runs store 3
        assertEquals(3, store.settingsFlow.first().wpCounter)
    }
}
