package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.LiveWallpaperEngine
import app.core.VideoWallpaperEngine

/**
 * The installed wallpapers' update receivers, registered at runtime and not exported.
 * Kind 6: `<package>.UPDATE_WALLPAPER` reloads the changer's frames from live_wp.
 * Kind 7: `<package>.UPDATE_VIDEO_WALLPAPER` plays the newly set video.
 */
class UpdateReceiver(private val engine: Any, private val kind: Int = 6) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (kind == 6) {
            (engine as LiveWallpaperEngine).reload()
            return
        }
        val videoEngine = engine as VideoWallpaperEngine
        val prefs = videoEngine.service.getSharedPreferences("wallpaper", Context.MODE_PRIVATE)
        val path = prefs.getString("video_path", null) ?: prefs.getString("new_video_path", null)
        if (!path.isNullOrEmpty() && path != videoEngine.videoPath) {
            videoEngine.player?.release()
            videoEngine.loadVideo(path, videoEngine.surfaceHolder)
            videoEngine.videoPath = path
        }
    }
}
