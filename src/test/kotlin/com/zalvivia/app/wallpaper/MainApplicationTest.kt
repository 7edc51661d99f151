package com.zalvivia.app.wallpaper

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ads2.AppConfig
import app.ads2.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    @Test
    fun startCopiesRemoteConfigIntoAppConfigAndStoresTheFirstRunFlag() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.app_name), AppConfig.appName)
        // a default from remote_config_defaults.xml, and one from the server values fetched on the first run
        assertEquals(3L, AppConfig.l1LayoutColumns)
        assertEquals("banner-bottom", AppConfig.bannerUnitId)
        assertEquals(4L, AppConfig.interstitialInterval)
        // the next start reads false and takes the later-run path
        assertEquals(false, runBlocking { app.dataStore.data.first()[app.firstRunStore] })
    }
}
