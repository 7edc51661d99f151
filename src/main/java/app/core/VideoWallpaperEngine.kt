/*
 * Plays a muted, looping video file as a live wallpaper through ExoPlayer. On surface creation it
 * reads a path from the "wallpaper" preferences and builds a player bound to that surface.
 * Non-preview engines first register an update receiver. Visibility changes pause or resume
 * playback. Surface destruction and engine teardown release the player. onDestroy unregisters the
 * receiver under the same isPreview check used to register it.
 */
package app.core

import androidx.core.content.ContextCompat
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import android.content.Context
import android.content.IntentFilter
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import com.zalvivia.app.wallpaper.service.VideoWallpaperService
import app.receiver.UpdateReceiver

class VideoWallpaperEngine(
    val service: VideoWallpaperService
) : WallpaperEngine(service) {

    var player: ExoPlayer? = null
    var videoPath: String? = null

    val updateReceiver = UpdateReceiver(this, 7)

    override fun onSurfaceCreated(holder: SurfaceHolder) {
        super.onSurfaceCreated(holder)

        val prefs = service.getSharedPreferences("wallpaper", Context.MODE_PRIVATE)

        if (!isPreview) {
            val filter = IntentFilter("${service.applicationContext.packageName}.UPDATE_VIDEO_WALLPAPER")
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver.
            ContextCompat.registerReceiver(
                service.applicationContext,
                updateReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        // Prioridad: video_path > new_video_path
        val path = if (!isPreview) {
            prefs.getString("video_path", null)
                ?: prefs.getString("new_video_path", null)
        } else {
            // Preview reads only new_video_path and ignores video_path even when it is set.
            prefs.getString("new_video_path", null)
        }

        // An empty string counts as missing, so no video loads and player stays null.
        if (!path.isNullOrEmpty()) {
            loadVideo(path, holder)
            videoPath = path
        } else {
            Log.e("VideoEngine", "No se encontró la ruta del video.")
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        player?.playWhenReady = visible
    }

    override fun onSurfaceDestroyed(holder: SurfaceHolder) {
        super.onSurfaceDestroyed(holder)
        // A later onSurfaceCreated builds a fresh player for the new surface.
        player?.release()
        player = null
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
        if (!isPreview) {
            service.applicationContext.unregisterReceiver(updateReceiver)
        }
    }

    fun loadVideo(path: String, holder: SurfaceHolder) {
        val builder = ExoPlayer.Builder(service)
        // El builder solo puede construir un reproductor
        val newPlayer = builder.build().apply {
            setMediaItem(MediaItem.fromUri("file://$path"))
            setVideoSurfaceHolder(holder)
            // Modo de escalado: recortar para llenar la superficie
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            // Repetir el video
            repeatMode = Player.REPEAT_MODE_ONE
            // Silenciar el video
            volume = 0f
            prepare()
            playWhenReady = true
        }
        player = newPlayer
    }
}
