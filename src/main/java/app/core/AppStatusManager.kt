package app.core

import analytics.FilterConfig
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.ui.TaskCompleteListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.zalvivia.app.wallpaper.notification.AlarmNotification
import kotlinx.coroutines.tasks.await
import java.util.Date

/**
 * The app's status work. The daily task (DailyTaskWorker, with network) caches the server's next
 * notification (Remote Config "next_notification", a NotificationPayload in JSON) as the config
 * row NEXT_NOTIFICATION and sets the alarm on which AlarmNotification posts it.
 * Built with create(context), it is also the in-app review prompt shown after a wallpaper change or
 * a download: prepare requests the review info (TaskCompleteListener 1 stores it), show launches
 * the review flow (ReviewFlowListener logs its end).
 */
class AppStatusManager(private val context: Context? = null) {
    var reviewInfo: ReviewInfo? = null
    private val reviewManager by lazy { ReviewManagerFactory.create(context!!) }

    @Suppress("UNCHECKED_CAST")
    fun prepare() {
        reviewManager.requestReviewFlow()
            .addOnCompleteListener(TaskCompleteListener(this, 1) as OnCompleteListener<ReviewInfo>)
    }

    /** Without review info yet (prepare has not answered or was not called), it is requested first. */
    @Suppress("UNCHECKED_CAST")
    fun show(activity: Activity) {
        val info = reviewInfo
        if (info == null) {
            reviewManager.requestReviewFlow().addOnSuccessListener { reviewInfo = it; show(activity) }
            return
        }
        reviewManager.launchReviewFlow(activity, info)
            .addOnCompleteListener(ReviewFlowListener() as OnCompleteListener<Void>)
    }

    /** Shows the prompt over the activity it was created with. */
    fun show() {
        (context as? Activity)?.let { show(it) }
    }

    companion object {
        fun create(context: Context): AppStatusManager = AppStatusManager(context)
    }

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
