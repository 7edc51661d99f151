/*
 * Tests the notifications that follow MainActivity's start under Robolectric. Each test first
 * resets the database singleton and clears the settings DataStore, then launches MainActivity, and
 * it closes the activity afterwards. fireAlarmOf finds the alarm set for a receiver class, sends
 * its PendingIntent and waits for the notification posted under a fixed id. The tests cover the
 * daily worker caching the server's next notification, counting whole days across a
 * daylight-saving change, and the event notification, whose content intent relaunches MainActivity
 * and logs an analytics event.
 */
package com.zalvivia.app.wallpaper.notification

import analytics.Event
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.zalvivia.app.wallpaper.prepareStart
import com.zalvivia.app.wallpaper.waitFor
import app.ads2.AppConfig
import app.ads2.dataStore
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.zalvivia.app.wallpaper.worker.DailyTaskWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun openMainScreen() {
        // a fresh install: no database, no settings (the settings store outlives a test in this process)
        AppDatabase.instance = null
        // runBlocking waits for the edit, so the store is empty before the application starts.
        runBlocking { app.dataStore.edit { it.clear() } }
        prepareStart(app)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The 3 s of looper time let the start's delayed work, such as scheduling alarms and work,
        // run before a test begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    // the home grid's settings collector stops with its screen, else it acts on the next test's settings
    @After
    fun closeMainScreen() {
        main.close()
    }

    /** What the app does off the main thread (the session start, the receivers) is waited for. */
    private fun <T> await(get: () -> T?): T {
        // get runs again for the result, so it must still give a non-null value on its second
        // call.
        waitFor { get() != null }
        return get()!!
    }

    /** Fires the alarm set for the receiver and returns the notification it posts. */
    private fun fireAlarmOf(receiver: Class<*>): Notification {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        await {
            // Alarms are matched by the class name in the intent each PendingIntent saved.
            // firstOrNull gives null until the alarm is scheduled, which keeps await polling.
            alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == receiver.name }
        }.operation!!.send()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Both receivers tested here post under this one id.
        return await { manager.getNotification(-1391685944) }
    }

    @Test
    fun theDailyTaskCachesTheServerNotificationWhoseAlarmPostsIt() {
        // The unique work name joins "daily_task_" and the app's short name. single() fails if no
        // work, or more than one, is registered under it.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("daily_task_" + AppConfig.appShortName).get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        // The built worker's doWork is called directly, so it runs now, not on WorkManager's
        // schedule.
        val worker = TestListenableWorkerBuilder<DailyTaskWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        // Remote Config's next_notification (stubs/data/remote_config.json) is now the NEXT_NOTIFICATION row
        val row = runBlocking { AppDatabase.getInstance(app).configDao().getConfig("NEXT_NOTIFICATION") }!!
        // The stored row is raw text, so a substring is enough to show the server title was
        // cached.
        assertTrue(row.data.contains("New collection"))
        val notification = fireAlarmOf(AlarmNotification::class.java)
        assertEquals("New collection", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun daysAreCountedWholeAcrossADaylightSavingChange() {
        // a zone whose summer time began yesterday at 01:00: the day before had an hour less
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val start = (utc.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }
        val end = (utc.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 100) }
        val zone = SimpleTimeZone(0, "summer", start[Calendar.MONTH], start[Calendar.DAY_OF_MONTH], 0, 3_600_000,
            end[Calendar.MONTH], end[Calendar.DAY_OF_MONTH], 0, 3_600_000)
        val before = TimeZone.getDefault()
        // The default zone belongs to the whole process, so finally puts it back even when the
        // assertion fails.
        TimeZone.setDefault(zone)
        try {
            val twoDaysAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -2) }.time
            assertEquals(2, AlarmNotificationV1.daysBetween(Event(0, "SET_WP", "", twoDaysAgo)))
        } finally {
            TimeZone.setDefault(before)
        }
    }

    @Test
    fun theEventAlarmPostsANotificationThatOpensMainActivity() {
        // a wallpaper set today, the wallpaper changer never run
        runBlocking { AppDatabase.getInstance(app).eventDao().insertEvent(Event(0, "SET_WP", "", Date())) }
        val notification = fireAlarmOf(AlarmNotificationV1::class.java)
        assertEquals("Let your wallpaper change itself", notification.extras.getString(NotificationCompat.EXTRA_TITLE))

        // savedIntent is the Intent inside the notification's content PendingIntent.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        // Earlier logs are cleared so only the relaunch below can satisfy the check.
        ShadowLog.clear()
        Robolectric.buildActivity(MainActivity::class.java, open).setup()
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event START_FROM_NOTIFICATION") })
    }
}
