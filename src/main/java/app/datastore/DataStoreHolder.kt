/*
 * Bundles what one preferences DataStore is built from with the volatile instance slot and the
 * lock that the dataStore getter uses to create the store once.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope

class DataStoreHolder(val storeName: String, val serializer: ReplaceFileCorruptionHandler<Preferences>?, val produceMigrations: (Context) -> List<DataMigration<Preferences>>, val scope: CoroutineScope) {
    @Volatile var instance: DataStore<Preferences>? = null
    val lock = Any()
}
