package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.ads2.SettingsData
import kotlinx.coroutines.flow.map

/**
 * The settings store (callers also say SettingsDataStore and SettingsRepository): the keys of the
 * "settings" preferences DataStore, which the app.ads2 coroutines write, and the settings read back.
 */
class PreferenceKeys(val dataStore: DataStore<Preferences>) {
    @JvmField val firstDateKey = stringPreferencesKey("firstStartDate")
    @JvmField val lastDateKey = stringPreferencesKey("lastStartDate")
    @JvmField val counterKey = intPreferencesKey("wpCounter")
    @JvmField val timestampKey = stringPreferencesKey("reviewRequestedDate")
    @JvmField val secondDateKey = timestampKey
    @JvmField val firstFlagKey = booleanPreferencesKey("alarmSet")
    @JvmField val secondFlagKey = booleanPreferencesKey("notifications")
    @JvmField val strippedValueKey = stringPreferencesKey("lastSelectedItem")
    @JvmField val valueKey = stringPreferencesKey("value")

    val settingsFlow = dataStore.data.map {
        SettingsData(
            it[firstDateKey] ?: "", it[lastDateKey] ?: "", it[counterKey] ?: 0, it[timestampKey] ?: "",
            it[firstFlagKey] ?: false, it[secondFlagKey] ?: false, it[strippedValueKey] ?: ""
        )
    }
}
