/*
 * Stamps settingsData with today's date in AppConfig's format, then asks the settings store to
 * write that timestamp into the preferences data store.
 */
package app.export.media

import app.ads2.AppConfig
import app.ads2.dataStore
import androidx.datastore.preferences.core.edit
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import java.util.Date

/** Persist the review-requested timestamp. */
suspend fun ImageFragment.updateTimestamp() {
    settingsData.reviewRequestedDate = AppConfig.dateFormat.format(Date())
    val store = settingsDataStore
    val context = requireContext()
    context.dataStore.edit { preferences ->
        store.updateTimestamp(preferences)
    }
}
