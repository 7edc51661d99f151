package com.zalvivia.app.wallpaper.service

import android.service.wallpaper.WallpaperService
import app.core.VideoWallpaperEngine

/** The live video wallpaper: its engine plays the video set from the preview, looping and muted. */
class VideoWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = VideoWallpaperEngine(this)
}
