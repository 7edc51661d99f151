/*
 * Keeps settingsData in step with the settings flow, skipping null emissions, and suspends until
 * the flow completes.
 */
package app.export.media

import com.zalvivia.app.wallpaper.fragment.ImageFragment

/** Collect settings updates. */
suspend fun ImageFragment.collectUpdates() {
    settingsDataStore.settingsFlow.collect { settings ->
        settings?.let { settingsData = it }
    }
}
