// Stand-ins for Media3 internals (the video sink listener of MediaCodecVideoRenderer, the renderer's
// fields it touches, and the first-frame event runnable) that app/wallpaper/ui/MultiHandler.kt names;
// no job reaches them.
package video

import android.os.Handler
import android.view.Surface

interface RenderListener {
    fun stop()

    fun onRenderedFirstFrame()
}

class EventDispatcher(val handler: Handler?)

class VideoRenderer(val eventDispatcher: EventDispatcher) {
    var displaySurface: Surface? = null
    var firstFrameRendered = false

    fun updateDroppedCounters(decoderDropped: Int, sinkDropped: Int) {}
}

class SurfaceEventRunnable(val dispatcher: EventDispatcher, val surface: Surface?, val renderTimeMs: Long, val kind: Int) : Runnable {
    override fun run() {}
}
