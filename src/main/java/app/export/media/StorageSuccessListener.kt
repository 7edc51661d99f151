/*
 * Serves two cases chosen by kind, with first and second cast differently in each. Kind 0 gets a
 * map of collection names to data, loads the paths for the filter text, then saves every entry as
 * a _COLLECTION config in the fragment's lifecycle scope. Any other kind stores the result's bytes
 * on the StorageImageFetcher and passes them to the data callback in second.
 */
package app.export.media

import analytics.ConfigQueryCallable
import analytics.FilterConfig
import android.os.CancellationSignal
import androidx.lifecycle.lifecycleScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.bumptech.glide.load.data.DataFetcher
import com.google.android.gms.tasks.OnSuccessListener
import imageloading.StorageImageFetcher
import kotlinx.coroutines.launch

class StorageSuccessListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : OnSuccessListener<Any?> {
    override fun onSuccess(obj: Any?) {
        when (kind) {
            0 -> {
                val filterText = first as String
                val self = second as MainCollectionFragment
                @Suppress("UNCHECKED_CAST")
                val collections = obj as Map<String, String>
                // The !! throws if the map has no entry for filterText, and then nothing is saved.
                self.loadStoragePaths(collections[filterText]!!)

                // Saves every collection, reusing the stored config of the same name when there is one
                self.lifecycleScope.launch {
                    val configDao = self.configDao
                    // The pattern wraps the bound value in %, so it matches any name containing
                    // _COLLECTION, newest first.
                    val configQuery = RoomSQLiteQuery.acquire("SELECT * FROM config WHERE name LIKE '%' || ? || '%' ORDER BY updated DESC", 1)
                    configQuery.bindString(1, "_COLLECTION")
                    @Suppress("UNCHECKED_CAST")
                    val configs = CoroutinesRoom.execute(configDao.db, false, CancellationSignal(), ConfigQueryCallable(configDao, configQuery, 2)) as List<FilterConfig>
                    collections.entries.forEach { (path, data) ->
                        val config = configs.firstOrNull { it.name.removeSuffix("_COLLECTION").lowercase() == path } ?: FilterConfig("${path.uppercase()}_COLLECTION", java.util.Date(System.currentTimeMillis()), data)
                        config.updated = java.util.Date(System.currentTimeMillis())
                        config.data = data
                        self.configDao.saveConfig(config)
                    }
                }

                return
            }
            else -> {
                val imageFetcher = first as StorageImageFetcher
                val bytes = (obj as com.google.firebase.storage.s_2).b.r
                imageFetcher.data = bytes
                (second as DataFetcher.DataCallback<Any?>).onDataReady(bytes)
                return
            }
        }
    }
}
