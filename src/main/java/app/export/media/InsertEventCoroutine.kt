/*
 * Records an Event of type "SET_CH" named eventName, stamped with the current time, and passes it
 * with the event DAO to d_2.c.
 */
package app.export.media

import analytics.Event
import com.zalvivia.app.wallpaper.database.AppDatabase_Impl
import app.measurement.TransactionBody
import R1.d_2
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
        d_2.c(eventDao.db as AppDatabase_Impl, TransactionBody(7, eventDao, event))
    }
}
