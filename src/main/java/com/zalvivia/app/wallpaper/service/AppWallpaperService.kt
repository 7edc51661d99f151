package com.zalvivia.app.wallpaper.service

import android.service.wallpaper.WallpaperService
import app.core.LiveWallpaperEngine

/** The wallpaper changer's live wallpaper: its engines draw the favourites saved as frames. */
class AppWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = LiveWallpaperEngine(this)

    companion object {
        // Surface widths seen per orientation, the last surface size, and the installed engine's frame.
        var landscapeWidth = 0
        var portraitWidth = 0
        var surfaceHeight = 0
        var surfaceWidth = 0
        var sharedFrameIndex = 0
    }
}
