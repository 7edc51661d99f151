/*
 * Overwrites the fragment's settingsData with the given object, with no merging or persisting.
 */
package app.export.media

import app.ads2.SettingsData
import com.zalvivia.app.wallpaper.fragment.ImageFragment

/** Store the freshly observed settings. */
suspend fun ImageFragment.applySettings(settings: SettingsData) {
    settingsData = settings
}
