package analytics

import androidx.room.RoomSQLiteQuery
import app.dao.ConfigDao
import java.util.Date
import java.util.concurrent.Callable

/**
 * Runs a query on the config table and reads its rows as FilterConfig; the query is released
 * afterwards. The kind is the caller's index (1: one collection's copies, 2: all collections).
 */
class ConfigQueryCallable(private val dao: ConfigDao, private val query: RoomSQLiteQuery, private val kind: Int) :
    Callable<List<FilterConfig>> {
    override fun call(): List<FilterConfig> {
        val cursor = dao.db.query(query, null)
        try {
            val uid = cursor.getColumnIndexOrThrow("uid")
            val name = cursor.getColumnIndexOrThrow("name")
            val data = cursor.getColumnIndexOrThrow("data")
            val updated = cursor.getColumnIndexOrThrow("updated")
            val rows = ArrayList<FilterConfig>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(FilterConfig(cursor.getLong(uid), cursor.getString(name), cursor.getString(data), Date(cursor.getLong(updated))))
            }
            return rows
        } finally {
            cursor.close()
            query.release()
        }
    }
}

/** Deletes one config row, by its uid. */
class ConfigEntityCallable(private val dao: ConfigDao, private val config: FilterConfig, private val kind: Int) : Callable<Unit> {
    override fun call() {
        dao.db.openHelper.writableDatabase.delete("config", "uid = ?", arrayOf<Any?>(config.uid))
    }
}
