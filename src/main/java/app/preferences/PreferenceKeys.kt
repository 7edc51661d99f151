package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.ads2.SettingsData
import kotlinx.coroutines.flow.map
import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.ads2.AppConfig
import app.firebase.functions.AnalyticsLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.Date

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
            it[firstFlagKey] ?: false, it[secondFlagKey] ?: false, it[strippedValueKey] ?: "",
            it[nativeAdIndexKey] ?: 0, it[adIndexKey] ?: 0
        )
    }

    // the image screen's use of the store (ImageFragment and its jobs)
    @JvmField val nativeAdIndexKey = intPreferencesKey("nativeAdIndex")
    @JvmField val adIndexKey = intPreferencesKey("adIndex")

    fun getSettingsData() = settingsFlow

    /** Stores the ad positions of the settings. */
    /** Stores value under key; KeyedSuspendContinuation resumes this call. */
    suspend fun update(key: String?, value: String?) {
        if (key != null && value != null) dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    suspend fun saveServerConfig(settings: SettingsData) {
        dataStore.edit {
            it[nativeAdIndexKey] = settings.nativeAdindex
            it[adIndexKey] = settings.adIndex
        }
    }

    /** The storage path of the image last shown on the image screen, or "" before the first. */
    fun getDefaultImagePath(context: Context): String =
        runBlocking { dataStore.data.first()[strippedValueKey] }?.let { AnalyticsLogger.storagePath() + it } ?: ""

    /** Remembers [path] as the image last shown, without the storage prefix. */
    fun storeSuffixedString(preferences: MutablePreferences, path: String) {
        preferences[strippedValueKey] = path.replace(AnalyticsLogger.storagePath(), "")
    }

    /** Records today as the day the review was last asked for. */
    fun updateTimestamp(preferences: MutablePreferences) {
        preferences[timestampKey] = AppConfig.dateFormat.format(Date())
    }
}
