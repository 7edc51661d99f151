package com.zalvivia.app.wallpaper

import android.app.Application
import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.Shadows.shadowOf

/** What a start under Robolectric needs before the launch: Start's and the tests' that launch MainActivity. */
fun prepareStart(app: Application) {
    // Robolectric starts no manifest providers, so WorkManager gets its test initialisation here
    WorkManagerTestInitHelper.initializeTestWorkManager(app)
    // the launch comes after the application's own start messages (the remote config fetch)
    shadowOf(Looper.getMainLooper()).idle()
}
