/*
 * Decides, by calendar day, whether a collection's stored data is fresh and how to start the user
 * session. It reads LAST_INIT and up to two configs named after the collection, deletes the older
 * of the two, and checks the newer one's updated date. Fresh data is loaded straight into the
 * fragment. Stale or missing data goes to initializeUserSession with the flag true.
 */
package app.export.media

import analytics.ConfigEntityCallable
import analytics.ConfigQueryCallable
import analytics.FilterConfig
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import java.util.Calendar

class ConfigCollectionInitJob(private val owner: MainCollectionFragment, private val collectionName: String) {
    suspend fun run() {
        val collectionConfig = owner.configDao.findByName("LAST_INIT")
        // For "nature" the lookup name is "NATURE_COLLECTION", the same form
        // StorageSuccessListener saves.
        val lastInitTrigger = collectionName.uppercase() + "_COLLECTION"
        val dao = owner.configDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM config WHERE name = ? ORDER BY updated DESC LIMIT 2", 1)
        query.bindString(1, lastInitTrigger)
        @Suppress("UNCHECKED_CAST")
        val collectionConfigs = CoroutinesRoom.execute(dao.db, false, CancellationSignal(), ConfigQueryCallable(dao, query, 1)) as List<FilterConfig>
        // Only the newest stored copy of the collection is kept
        if (collectionConfigs.size > 1) {
            val configDao = owner.configDao
            CoroutinesRoom.execute(configDao.db, true, ConfigEntityCallable(configDao, collectionConfigs[1], 0))
        }
        val initConfig = if (collectionConfigs.isNotEmpty()) {
            val currentDate = Calendar.getInstance()
            currentDate.time = collectionConfigs[0].updated
            val todayDate = Calendar.getInstance()
            // Compares year, then day of year, so a config updated at any time today or later
            // counts as fresh and one from yesterday does not.
            if (currentDate.get(Calendar.YEAR) > todayDate.get(Calendar.YEAR) ||
                currentDate.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR) &&
                currentDate.get(Calendar.DAY_OF_YEAR) >= todayDate.get(Calendar.DAY_OF_YEAR)
            ) {
                owner.loadStoragePaths(collectionConfigs[0].data)
                // If LAST_INIT was also updated today, the job ends after loading. Otherwise it
                // reinitializes with the flag false and no collection config.
                if (collectionConfig != null) {
                    val lockRemovalDate = Calendar.getInstance()
                    lockRemovalDate.time = collectionConfig.updated
                    val nowDate = Calendar.getInstance()
                    if (lockRemovalDate.get(Calendar.YEAR) > nowDate.get(Calendar.YEAR) ||
                        lockRemovalDate.get(Calendar.YEAR) == nowDate.get(Calendar.YEAR) &&
                        lockRemovalDate.get(Calendar.DAY_OF_YEAR) >= nowDate.get(Calendar.DAY_OF_YEAR)
                    ) return
                }
                owner.initializeUserSession(collectionName, null, collectionConfig, false)
                return
            }
            collectionConfigs[0]
        } else null
        if (initConfig == null) owner.initializeUserSession(collectionName, null, null, true) else owner.initializeUserSession(collectionName, initConfig, collectionConfig, true)
    }
}
