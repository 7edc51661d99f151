package app.ui

import com.bumptech.glide.c_2
import com.zalvivia.app.wallpaper.MainApplication
import datastore.SettingsDataStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

// Reads the stored flag (true when absent) and updates the preferences while it is set.
suspend fun loadSettings(dataStore: SettingsDataStore, consentFlag: Ref.BooleanRef, application: MainApplication) {
    val flow = dataStore.dataStore.data
    val prefs = flow.first()
    val value = prefs.get(application.firstRunStore)
    // A missing key counts as true, so a first run with nothing stored still applies the update.
    consentFlag.element = value ?: true
    if (consentFlag.element) {
        c_2.t(dataStore, PreferencesUpdate(application, null))
    }
}
