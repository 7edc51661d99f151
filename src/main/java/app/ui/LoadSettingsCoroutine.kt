/*
 * The result travels back through the consentFlag reference, so the caller reads it once this
 * suspend function returns.
 */
package app.ui

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import com.zalvivia.app.wallpaper.MainApplication
import app.preferences.PreferenceKeys
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

// Reads the stored flag (true when absent) and updates the preferences while it is set.
suspend fun loadSettings(dataStore: PreferenceKeys, consentFlag: Ref.BooleanRef, application: MainApplication) {
    val flow = dataStore.dataStore.data
    // first() suspends only until one snapshot arrives and then stops collecting, so later
    // preference changes are not observed.
    val prefs = flow.first()
    val value = prefs.get(application.firstRunStore)
    consentFlag.element = value ?: true
    if (consentFlag.element) {
        @Suppress("UNCHECKED_CAST")
        dataStore.dataStore.edit(AppDataInitContinuation(application, null) as suspend (MutablePreferences) -> Unit)
    }
}
