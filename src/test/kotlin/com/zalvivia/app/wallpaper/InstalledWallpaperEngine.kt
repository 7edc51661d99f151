package com.zalvivia.app.wallpaper

import android.service.wallpaper.WallpaperService
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test-side stand-in: Robolectric attaches no wallpaper engine to a host, so an engine made by
 * onCreateEngine() has no host state to answer isPreview(); here it is the installed wallpaper.
 */
@Implements(WallpaperService.Engine::class)
class InstalledWallpaperEngine {
    @Implementation
    fun isPreview() = false
}
