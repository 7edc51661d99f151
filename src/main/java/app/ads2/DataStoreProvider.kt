/*
 * Gives every Context one shared preferences DataStore named "settings", created on first use from
 * the holder's name, migrations and IO scope. The getter reads the volatile instance first and
 * takes the holder's lock only while it is still null. It checks again inside the lock, so
 * concurrent first callers create a single store.
 */
package app.ads2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.datastore.DataStoreHolder
import app.datastore.EmptyMigrationsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val settingsHolder: DataStoreHolder = DataStoreHolder(storeName = "settings", serializer = null, produceMigrations = EmptyMigrationsProvider, scope = CoroutineScope(Dispatchers.IO + SupervisorJob()))

val Context.dataStore: DataStore<Preferences>
    get() {
        settingsHolder.instance?.let { return it }
        return synchronized(settingsHolder.lock) {
            if (settingsHolder.instance == null) {
                // The application context is used so the store does not keep a reference to the
                // calling activity.
                val context = applicationContext
                val migrationList = settingsHolder.produceMigrations(context)
                val dataScope = settingsHolder.scope
                val datastoreName = settingsHolder.storeName
                settingsHolder.instance = PreferenceDataStoreFactory.create(settingsHolder.serializer, migrationList, dataScope) {
                    context.preferencesDataStoreFile(datastoreName)
                }
            }
            settingsHolder.instance!!
        }
    }
