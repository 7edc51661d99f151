// Stand-ins for AndroidX Room internals (InvalidationTracker and its database access) and Firebase In-App Messaging bindings
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.core

import android.database.Cursor
import android.view.View
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Every transaction call here does nothing, and isInTransaction always answers false, unlike a
 * real SupportSQLiteDatabase, where beginTransaction opens a transaction that isInTransaction then
 * reports until it ends.
 */
class TrackerSqlDatabase {
    fun isInTransaction() = false
    fun beginTransaction() {}
    fun markSuccessful() {}
    fun endTransaction() {}
}

class TrackerOpenHelper {
    fun writableDatabase() = TrackerSqlDatabase()
}

abstract class TrackerDatabase {
    @JvmField val readWriteLock = ReentrantReadWriteLock()
    fun openHelper() = TrackerOpenHelper()
    abstract fun query(query: SupportSQLiteQuery): Cursor
}

class CleanupStatement {
    fun execute() {}
}

interface TableObserverEntry {
    fun onTablesInvalidated(tableIds: Set<*>)
}

class TableTracker(@JvmField val database: TrackerDatabase) {
    @JvmField val pendingRefresh = AtomicBoolean()
    @JvmField val observers = LinkedHashMap<Any, TableObserverEntry>()
    @JvmField var cleanupStatement: CleanupStatement? = null
    fun ensureInitialized() = false
}

class LayoutConfig(@JvmField val width: Int, @JvmField val height: Int, @JvmField val windowFlags: Int,
                   @JvmField val gravity: Int, @JvmField val animateEntry: Boolean)

open class MessageBinding(private val root: View, private val config: LayoutConfig) {
    fun rootView() = root
    fun layoutConfig() = config
    fun dialogView() = root
}
