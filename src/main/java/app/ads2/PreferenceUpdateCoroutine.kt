/*
 * Writes a boolean, under the preference named by value, into the DataStore that key exposes, and
 * suspends until the edit is stored.
 */
package app.ads2

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.preferences.PreferenceKeys

suspend fun setPreferenceEnabled(key: PreferenceKeys, value: String, enabled: Boolean) {
    val instance = key.dataStore
    instance.edit { preferences -> preferences[booleanPreferencesKey(value)] = enabled }
}
