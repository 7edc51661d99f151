/*
 * Reads and writes FilterConfig rows by name; since rows can share a name, each lookup takes the
 * newest by updated.
 */
package app.dao

import analytics.FilterConfig
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

/** Room access to the config cache (table config): collection lists, LAST_INIT, NEXT_NOTIFICATION. */
@Dao
abstract class ConfigDao(val db: RoomDatabase) {
    @Query("SELECT * FROM config WHERE name = :name ORDER BY updated DESC LIMIT 1")
    abstract suspend fun findByName(name: String): FilterConfig?

    suspend fun getConfig(name: String) = findByName(name)

    /**
     * Same query as findByName but observed: the LiveData emits again when the config table
     * changes, and null while no such row exists.
     */
    @Query("SELECT * FROM config WHERE name = :name ORDER BY updated DESC LIMIT 1")
    abstract fun checkHdCollection(name: String = "HD_COLLECTION"): LiveData<FilterConfig?>

    /**
     * A row whose key already exists is overwritten; runDailyTask relies on this when it saves
     * with the cached uid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(config: FilterConfig)

    suspend fun saveConfig(config: FilterConfig) = insert(config)

    @Delete
    abstract suspend fun delete(config: FilterConfig)

    @RawQuery
    abstract suspend fun query(query: SupportSQLiteQuery): List<FilterConfig>
}
