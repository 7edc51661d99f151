package com.zalvivia.app.wallpaper

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric creates Test<name> of the manifest's application when there is one. Robolectric binds
 * services without running them, so Firebase Sessions' lifecycle service gets a messenger before
 * the app starts Firebase; else its first message fails and Crashlytics' handler ends the whole run.
 */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"), Messenger(Handler(Looper.getMainLooper())).binder)
        super.onCreate()
    }
}
