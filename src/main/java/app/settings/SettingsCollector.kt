package app.settings

import app.ads2.SettingsData
import app.export.media.ApplySettingCoroutine
import app.export.media.MainCollectionFragment
import app.export.media.NotificationSetupJob
import app.export.media.WallpaperFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives each settings value read from the settings store. Kind 1 keeps it on the favourites
 * grid (WallpaperFragment); any other kind, on the home grid (MainCollectionFragment), sets up the
 * daily notification once.
 */
class SettingsCollector(private val owner: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val settings = value as SettingsData? ?: return
        when (kind) {
            1 -> ApplySettingCoroutine(owner as WallpaperFragment, settings).execute()
            else -> NotificationSetupJob(settings, owner as MainCollectionFragment).run()
        }
    }
}
