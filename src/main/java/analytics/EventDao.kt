package analytics

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase

/** Room access to the local event log (table event). */
@Dao
abstract class EventDao(val db: RoomDatabase) {
    @Insert
    abstract suspend fun insertEvent(event: Event)

    /** The newest event of one of the given types, or null. */
    @Query("SELECT * FROM event WHERE type IN (:types) ORDER BY date DESC LIMIT 1")
    abstract suspend fun getEvents(types: List<String>): Event?
}
