/*
 * Acts only while settings.alarmSet is false. It calls O with the application context, then runs
 * SetFlagsTrueCoroutine on the fragment's settings store through t on the second data store.
 */
package app.export.media

import app.ads2.DataStoreProvider
import app.ads2.SetFlagsTrueCoroutine
import app.ads2.SettingsData
import com.bumptech.glide.O
import com.bumptech.glide.t
import com.zalvivia.app.wallpaper.notification.AlarmNotificationV1

class NotificationSetupJob(private val settings: SettingsData, private val fragment: MainCollectionFragment) {
    suspend fun run() {
        if (!settings.alarmSet) {
            val frequency = AlarmNotificationV1.DEFAULT_VALUE
            O(fragment.requireContext().applicationContext)
            DataStoreProvider.getDataStore2(fragment.requireContext()).t(SetFlagsTrueCoroutine(fragment.settingsDataStore, null))
        }
    }
}
