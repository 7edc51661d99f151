package app.core

import analytics.FilterConfig
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.zalvivia.app.wallpaper.notification.AlarmNotification
import kotlinx.coroutines.tasks.await
import java.util.Date

/**
 * The app's status work. The daily task (DailyTaskWorker, with network) caches the server's next
 * notification (Remote Config "next_notification", a NotificationPayload in JSON) as the config
 * row NEXT_NOTIFICATION and sets the alarm on which AlarmNotification posts it.
 */
class AppStatusManager {
    suspend fun runDailyTask(context: Context) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().await()
        val data = remoteConfig.getString("next_notification")
        val configDao = AppDatabase.getInstance(context).configDao()
        val cached = configDao.getConfig("NEXT_NOTIFICATION")
        // Nothing new from the server: no row is written and no alarm is set.
        if (data.isEmpty() || data == cached?.data) return
        configDao.saveConfig(FilterConfig(cached?.uid ?: 0L, "NEXT_NOTIFICATION", data, Date()))
        val intent = PendingIntent.getBroadcast(
            context, 0, Intent(context, AlarmNotification::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The task runs at about 02:00, so the notification comes in the afternoon.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY, intent)
    }
}
