/*
 * Builds an Event stamped with the current time and inserts it through eventDao.
 */
package app.export.media

import androidx.room.withTransaction
import analytics.Event
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import java.util.Date

/** Log an event in a database transaction. */
suspend fun ImageFragment.logEvent(imageName: String, category: String) {
    // Read once so the millisecond field and the Date hold the same instant.
    val milliseconds = System.currentTimeMillis()
    val event = Event(milliseconds, imageName, category, Date(milliseconds))
    eventDao.db.withTransaction { eventDao.insertEvent(event) }
}
