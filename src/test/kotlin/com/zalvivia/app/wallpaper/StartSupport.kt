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

/** Runs the main looper until the condition holds, for at most 30 s (the stand-ins answer on their own threads). */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
