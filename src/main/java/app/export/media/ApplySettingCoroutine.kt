/*
 * Replaces the fragment's settingsData with the given value when execute() runs.
 */
package app.export.media

import app.ads2.SettingsData

class ApplySettingCoroutine(
    private val viewModel: WallpaperFragment,
    private val value: SettingsData,
) {
    fun execute() {
        viewModel.settingsData = value
    }
}
