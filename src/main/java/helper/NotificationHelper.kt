/*
 * Builds one auto-cancelling notification on the channel named in the builder, with the app name
 * as title, and posts it under a fixed id.
 */
package helper

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zalvivia.app.wallpaper.R

/** The notification shown while a wallpaper is being set, on the app's channel. */
object NotificationHelper {
    private const val NOTIFICATION_ID = 1

    @SuppressLint("MissingPermission")
    fun showNotification(context: Context) {
        val notification = NotificationCompat.Builder(context, "aestheticpurple.channel")
            .setSmallIcon(R.drawable.ic_stat_name)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.wallpaper_is_being_set_in_the_background))
            .setAutoCancel(true)
            .build()
        // With the same id on every call, a second call replaces the shown notification instead of
        // adding another.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }
}
