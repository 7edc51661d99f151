/*
 * Posts a notification whose title and texts come from JSON stored under the NEXT_NOTIFICATION
 * config entry, then edits the preferences DataStore with SetFlagsTrueCoroutine. onReceive keeps
 * the broadcast alive with goAsync and runs showNextNotification on the IO dispatcher. That method
 * fills the receiver's two lateinit fields before reading them, so neither may be read before it
 * runs.
 */
package com.zalvivia.app.wallpaper.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.datastore.preferences.core.edit
import app.dao.ConfigDao
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.R
import app.ads2.SetFlagsTrueCoroutine
import app.ads2.dataStore
import com.google.gson.Gson
import com.zalvivia.app.wallpaper.database.AppDatabase
import androidx.datastore.preferences.core.MutablePreferences
import notifications.NotificationPayload
import app.preferences.PreferenceKeys as SettingsDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlarmNotification : BroadcastReceiver() {
    companion object {
        const val DEFAULT_VALUE = 0

        suspend fun showNextNotification(alarm: AlarmNotification, context: Context) {
            alarm.settingsDataStore = SettingsDataStore(context.dataStore)
            alarm.configDao = AppDatabase.getInstance(context).configDao()
            val config = alarm.configDao.getConfig("NEXT_NOTIFICATION")
            // If there is no stored entry or its data is null, nothing is posted and the DataStore
            // is left unchanged.
            val filterData = config?.data ?: return
            // The JSON must map onto NotificationPayload; malformed text makes Gson throw, which
            // ends the coroutine before notify.
            val payload = Gson().fromJson(filterData, NotificationPayload::class.java)

            val notifyIntent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("fromNotification", true)
            }

            // FLAG_UPDATE_CURRENT updates the extras of an existing matching PendingIntent with
            // request code 0 instead of keeping the old ones.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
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
            // AlarmNotificationV1 posts with this same id, so a notification from either receiver
            // replaces one from the other that is still showing.
            notificationManager.notify(-1391685944, notification)
            val settingsDataStore = alarm.settingsDataStore
            // The edit runs only after notify, so the flags stay unset when an earlier step
            // returns or throws.
            settingsDataStore.dataStore.edit(SetFlagsTrueCoroutine(settingsDataStore, null) as suspend (MutablePreferences) -> Unit)
        }
    }

    lateinit var configDao: ConfigDao
    lateinit var settingsDataStore: SettingsDataStore

    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                showNextNotification(this@AlarmNotification, context)
            } finally {
                // finish is in finally so the broadcast is released even if reading or posting
                // fails.
                pendingResult.finish()
            }
        }
    }
}
