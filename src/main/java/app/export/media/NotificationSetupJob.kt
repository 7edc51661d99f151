/*
 * Acts only while settings.alarmSet is false. It sets AlarmNotificationV1's daily alarm, then runs
 * SetFlagsTrueCoroutine on the fragment's settings store through edit on the settings data store.
 */
package app.export.media

import app.ads2.dataStore
import app.ads2.SetFlagsTrueCoroutine
import app.ads2.SettingsData
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import com.zalvivia.app.wallpaper.notification.AlarmNotificationV1

class NotificationSetupJob(private val settings: SettingsData, private val fragment: MainCollectionFragment) {
    suspend fun run() {
        if (!settings.alarmSet) {
            val frequency = AlarmNotificationV1.DEFAULT_VALUE
            AlarmNotificationV1.setAlarm(fragment.requireContext().applicationContext)
            fragment.requireContext().dataStore.edit(SetFlagsTrueCoroutine(fragment.settingsDataStore, null) as suspend (MutablePreferences) -> Unit)
        }
    }
}
