/*
 * Handles a failed Remote Config task by logging which step failed: kind 0 means fetchAndActivate,
 * and any other kind means activate. In both cases it still passes remoteConfig to
 * ConfigLoader.applyRemoteConfig, so startup continues with whatever values the config already
 * holds.
 */
package app.ui

import app.viewmodel.ConfigLoader
import com.zalvivia.app.wallpaper.MainApplication
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FetchFailureListener(application: MainApplication, private val remoteConfig: FirebaseRemoteConfig, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: java.lang.Exception) {
        when (kind) {
            0 -> {
                MainApplication.logError("Remote Config fetchAndActivate failed", e)
                ConfigLoader.applyRemoteConfig(remoteConfig)
            }
            else -> {
                MainApplication.logError("Remote Config activate failed", e)
                ConfigLoader.applyRemoteConfig(remoteConfig)
            }
        }
    }
}
