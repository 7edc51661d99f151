/*
 * Picks and posts one of three notification types from recorded wallpaper events, driven by a
 * daily inexact alarm. setAlarm schedules the broadcast, and onReceive hands off to
 * showEventNotification under goAsync. showEventNotification sets the eventDao field, then calls
 * resolveNotificationType, which reads that field and uses daysBetween to compare event dates with
 * today. When no type applies, nothing is posted or logged.
 */
package com.zalvivia.app.wallpaper.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import analytics.Event
import analytics.EventDao
import app.firebase.functions.AnalyticsLogger
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.R
import notifications.NotificationType
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar

class AlarmNotificationV1 : BroadcastReceiver() {
    companion object {
        const val DEFAULT_VALUE = 0

        /** Sets the daily alarm on which this receiver runs, the first a day from now (NotificationSetupJob). */
        fun setAlarm(context: Context) {
            // The same request code and target intent match any earlier PendingIntent, so calling
            // setAlarm again replaces the existing alarm instead of adding a second one.
            val intent = PendingIntent.getBroadcast(
                context, DEFAULT_VALUE, Intent(context, AlarmNotificationV1::class.java), PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Inexact repeating lets the system shift each delivery, and RTC_WAKEUP wakes the
            // device when it fires.
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, intent
            )
        }

        suspend fun showEventNotification(alarm: AlarmNotificationV1, context: Context) {
            alarm.eventDao = AppDatabase.getInstance(context).eventDao()
            val notificationType: NotificationType = alarm.resolveNotificationType() ?: return
            val payload = notificationType.payload
            val notifyIntent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("fromNotification", true)
            }

            // Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent with request code 0
            // is reused as it is.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, notifyIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(context, "aestheticpurple.channel").apply {
                setSmallIcon(R.drawable.ic_stat_name)
                setContentTitle(payload.title)
                setContentText(payload.text)
                setStyle(NotificationCompat.BigTextStyle().bigText(payload.bigText))
                setContentIntent(pendingIntent)
                priority = NotificationCompat.PRIORITY_DEFAULT
                setAutoCancel(true)
            }
            val notification = builder.build()
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(-1391685944, notification)
            // The type's enum name is logged only after the notification has been posted.
            AnalyticsLogger.logUnlockAchievement(Firebase.analytics, notificationType.name)
        }

        /**
         * Counts whole calendar days from the event's date to today, with both dates cut to local
         * midnight. The result is positive for past events and negative for future ones. For
         * example, an event at 23:50 yesterday and a call at 00:10 today give 1, not 0.
         */
        fun daysBetween(event: Event): Long {
            val cal = Calendar.getInstance()
            cal.time = event.date
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            val today = Calendar.getInstance()
            today[Calendar.HOUR_OF_DAY] = 0
            today[Calendar.MINUTE] = 0
            today[Calendar.SECOND] = 0
            today[Calendar.MILLISECOND] = 0
            val diff = today.time.time - cal.time.time
            // 24 * 60 * 60 * 1000 = 86,400,000 fits in an Int. The division is rounded, so a day
            // an hour shorter or longer across a daylight-saving change still counts as one.
            return Math.round(diff / (24 * 60 * 60 * 1000.0))
        }
    }

    lateinit var eventDao: EventDao

    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                showEventNotification(this@AlarmNotificationV1, context)
            } finally {
                pendingResult.finish()
            }
        }
    }

    /**
     * Works from the SET_CH event and the SET_WP/SET_LK event, either of which may be null. A
     * SET_CH event counts as succeeded only if its extraData contains "success". With neither a
     * succeeded SET_CH nor a wallpaper event, it returns NOTIFICATION_1. A wallpaper event without
     * a succeeded SET_CH returns NOTIFICATION_2. A succeeded SET_CH goes on to the day check.
     */
    suspend fun resolveNotificationType(): NotificationType? {
        val changerEvent = eventDao.getEvents(listOf("SET_CH"))
        val wallpaperSetEvent = eventDao.getEvents(listOf("SET_WP", "SET_LK"))

        val changerSucceeded = changerEvent?.extraData?.contains("success") ?: false
        val wallpaperSet = wallpaperSetEvent != null
        return if (!changerSucceeded && !wallpaperSet) {
            NotificationType.NOTIFICATION_1
        } else if (!changerSucceeded) {
            NotificationType.NOTIFICATION_2
        } else // Only notify when both events are an even, non-zero number of days old
        {
            val daysSinceChanger = if (changerSucceeded) daysBetween(changerEvent!!) else 0L
            // With no SET_WP/SET_LK event, this count stays 0, so a succeeded SET_CH alone never
            // yields a notification. For example, SET_CH 4 days old and a wallpaper event 2 days
            // old give NOTIFICATION_3, while 4 and 3 give null.
            val daysSinceWallpaperSet = if (wallpaperSet) daysBetween(wallpaperSetEvent!!) else 0L
            if (daysSinceChanger > 0 && daysSinceWallpaperSet > 0 && daysSinceChanger % 2 == 0L && daysSinceWallpaperSet % 2 == 0L) {
                NotificationType.NOTIFICATION_3
            } else null
        }
    }
}
