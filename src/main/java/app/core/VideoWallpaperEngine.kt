package app.core

import D0.C_2
import D0.a_2
import H0.D_2
import H0.o_2
import H0.r_2
import I.i_2
import android.content.Context
import android.content.IntentFilter
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import com.zalvivia.app.wallpaper.service.VideoWallpaperService
import com.google.android.gms.common.api.internal.G_2

class VideoWallpaperEngine(
    val service: VideoWallpaperService
) : WallpaperService.Engine() {

    var player: D_2? = null
    var videoPath: String? = null

    val updateReceiver = G_2(service, this)

    override fun onSurfaceCreated(holder: SurfaceHolder) {
        super.onSurfaceCreated(holder)

        val prefs = service.getSharedPreferences("wallpaper", Context.MODE_PRIVATE)

        // Only the real wallpaper listens for updates. onDestroy unregisters under the same
        // isPreview check, so keep both in step.
        if (!isPreview) {
            val filter = IntentFilter("${service.applicationContext.packageName}.UPDATE_VIDEO_WALLPAPER")
            i_2.registerReceiver(
                service.applicationContext,
                updateReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        }

        // Prioridad: video_path > new_video_path
        val path = if (!isPreview) {
            // The real wallpaper prefers video_path and falls back to new_video_path. The preview
            // only shows new_video_path.
            prefs.getString("video_path", null)
                ?: prefs.getString("new_video_path", null)
        } else {
            prefs.getString("new_video_path", null)
        }

        // A null or empty path leaves player null, so the later player?. calls do nothing.
        if (!path.isNullOrEmpty()) {
            loadVideo(path, holder)
            videoPath = path
        } else {
            Log.e("VideoEngine", "No se encontró la ruta del video.")
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        player?.Z(visible)
    }

    override fun onSurfaceDestroyed(holder: SurfaceHolder) {
        super.onSurfaceDestroyed(holder)
        // The player is released with the surface it drew on. A new surface needs loadVideo again.
        player?.U()
        player = null
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.U()
        player = null
        if (!isPreview) {
            service.applicationContext.unregisterReceiver(updateReceiver)
        }
    }

    fun loadVideo(path: String, holder: SurfaceHolder) {
        // A fresh builder is made on every call because each builder may build only one player.
        val builder = o_2(service)
        // El builder solo puede construir un reproductor
        a_2.i(!builder.t)
        builder.t = true
        val newPlayer = D_2(builder).apply {
            w(A0.G_2.a("file://$path"))
            d0(holder)
            // Modo de escalado: recortar para llenar la superficie
            i0()
            W = 2
            X(2, 4, 2)
            // Repetir el video
            a0(1)
            // Silenciar el video
            i0()
            val volume = C_2.f(0f, 0f, 1f)
            // Volume is only reapplied when it differs from the current one.
            if (a0 != volume) {
                a0 = volume
                X(1, 2, B.e * volume)
                l.e(22, r_2(volume))
            }
            T()
            Z(true)
        }
        player = newPlayer
    }
}
