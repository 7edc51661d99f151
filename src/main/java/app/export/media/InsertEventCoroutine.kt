/*
 * Records an Event of type "SET_CH" named eventName, stamped with the current time, and passes it
 * through the event DAO in one Room transaction.
 */
package app.export.media

import analytics.Event
import com.zalvivia.app.wallpaper.database.AppDatabase_Impl
import androidx.room.withTransaction
import java.util.Date

class InsertEventCoroutine(
    private val eventName: String,
    private val viewModel: WallpaperFragment,
) {
    suspend fun execute() {
        // One clock reading feeds both the millisecond field and the Date, so they always agree.
        val currentTimeMillis = System.currentTimeMillis()
        val date = Date(currentTimeMillis)
        val event = Event(currentTimeMillis, "SET_CH", eventName, date)
        val eventDao = viewModel.eventDao
        (eventDao.db as AppDatabase_Impl).withTransaction { eventDao.insertEvent(event) }
    }
}
