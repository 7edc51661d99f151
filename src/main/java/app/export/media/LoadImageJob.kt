/*
 * Hands the page's storage path to the settings store, which writes it into the app's preferences
 * data store.
 */
package app.export.media

import app.ads2.dataStore
import androidx.datastore.preferences.core.edit
import app.model.PageReference
import com.zalvivia.app.wallpaper.fragment.ImageFragment

/** Write the image's storage path to the data store. */
suspend fun ImageFragment.loadImage(item: PageReference) {
    val store = settingsDataStore
    val context = requireContext()
    // The !! throws NullPointerException when the page has no storage reference.
    val path = item.reference!!.path
    context.dataStore.edit { preferences ->
        store.storeSuffixedString(preferences, path)
    }
}
