/*
 * Draws one frame of a bitmap animation on the wallpaper surface per redraw and advances to the
 * next frame after each draw. The installed wallpaper takes its frames from "live_wp" and keeps
 * its position in AppWallpaperService.sharedFrameIndex. The preview takes its frames from
 * "temp_live_wp", keeps its own frameIndex and also draws on each tap. onSurfaceChanged records
 * the surface size and the narrowest width seen per orientation in AppWallpaperService, and
 * drawBitmap uses those values to place frames that are narrower than the canvas. An update
 * broadcast calls reload, which empties the frame list so that the next drawFrame loads it again.
 */
package app.core

import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder
import androidx.core.content.ContextCompat
import app.firebase.functions.AnalyticsLogger
import app.receiver.UpdateReceiver
import com.zalvivia.app.wallpaper.service.AppWallpaperService
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlin.math.min

class LiveWallpaperEngine(private val service: AppWallpaperService) : WallpaperEngine(service) {
    private val context = service
    /**
     * Frame cursor used only by the preview; the installed wallpaper uses
     * AppWallpaperService.sharedFrameIndex instead.
     */
    private var frameIndex = 0
    private var isVisibleState = false
    private var isTablet = false

    /**
     * Preview frames, loaded from "temp_live_wp".
     */
    private val tempBitmaps = ArrayList<Bitmap>()
    /**
     * Installed-wallpaper frames, loaded from "live_wp"; reload empties the list, and it is filled
     * again on the next draw.
     */
    private val bitmaps = ArrayList<Bitmap>()

    private val updateReceiver = UpdateReceiver(this, 6)

    init {
        // Needed for onTouchEvent, where a tap in the preview draws the next frame.
        setTouchEventsEnabled(true)
    }

    override fun onCreate(surfaceHolder: SurfaceHolder) {
        super.onCreate(surfaceHolder)
        val screenSize = service.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Large and xlarge screen layouts take the tablet path in drawBitmap, which always scales
        // frames to the canvas height.
        isTablet = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE

        // The receiver is registered only outside preview, and onDestroy unregisters it under the
        // same condition, so the register and unregister calls stay paired.
        if (!isPreview) {
            val filter = IntentFilter(context.packageName + ".UPDATE_WALLPAPER")
            ContextCompat.registerReceiver(context, updateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

            // The empty check keeps frames already in memory from being loaded a second time.
            if (bitmaps.isEmpty()) {
                AnalyticsLogger.applyLiveWallpaper(context)
                bitmaps.addAll(AnalyticsLogger.loadFrames(context, "live_wp"))
            }
        }
        if (isPreview) {
            tempBitmaps.clear()
            tempBitmaps.addAll(AnalyticsLogger.loadFrames(context, "temp_live_wp"))
        }
    }

    override fun onTouchEvent(event: MotionEvent?) {
        super.onTouchEvent(event)
        if (isPreview && event?.action == MotionEvent.ACTION_DOWN) {
            val holder = surfaceHolder
            // drawBitmap posts this canvas and then advances frameIndex, so each tap shows the
            // frame after the one shown before.
            val canvas = holder.lockCanvas()
            canvas.drawColor(Color.BLACK)

            drawBitmap(canvas, holder, frameIndex)
        }
    }

    override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        super.onSurfaceChanged(holder, format, width, height)
        if (width > height) {
            // First landscape value is the first landscape width, then only shrinks, keeping the
            // narrowest width seen.
            AppWallpaperService.landscapeWidth = if (AppWallpaperService.landscapeWidth == 0) width else min(AppWallpaperService.landscapeWidth, width)
        } else {
            // Zero means no width has been recorded yet; after the first value the stored width
            // can only shrink.
            AppWallpaperService.portraitWidth = if (AppWallpaperService.portraitWidth == 0) width else min(AppWallpaperService.portraitWidth, width)
        }
        // The latest surface size decides whether drawBitmap reads landscapeWidth or
        // portraitWidth.
        AppWallpaperService.surfaceHeight = height
        AppWallpaperService.surfaceWidth = width
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            // One frame is drawn each time the wallpaper becomes visible.
            drawFrame(surfaceHolder)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isPreview) {
            context.unregisterReceiver(updateReceiver)
        }
    }

    @Throws(Exception::class)
    fun drawFrame(holder: SurfaceHolder) {
        // The size is read before any reload, so the crash log shows the state that led to the
        // reload.
        val tempBitmapsSize = tempBitmaps.size

        val canvas: Canvas = try {
            // A failure to lock the canvas is recorded and then rethrown to the caller.
            holder.lockCanvas().apply { drawColor(Color.BLACK) }
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
            throw e
        }

        try {
            // Refills the list after reload has cleared it.
            if (!isPreview && bitmaps.isEmpty()) {
                bitmaps.addAll(AnalyticsLogger.loadFrames(context, "live_wp"))
            }

            if (isPreview && tempBitmaps.isEmpty()) {
                Firebase.crashlytics.log("1-DrawAnimation. isPreview: $isPreview, tempBitmapsSize: $tempBitmapsSize")

                tempBitmaps.addAll(AnalyticsLogger.loadFrames(context, "temp_live_wp"))
            }

            // Keeps the shared index in range when the frame list is now shorter than it was; with
            // 4 frames and an index of 6, the frame at index 0 is drawn.
            if (!isPreview && AppWallpaperService.sharedFrameIndex >= bitmaps.size) {
                AppWallpaperService.sharedFrameIndex = 0
            }

            // The preview always starts at frame 0 here, while taps in the preview use frameIndex.
            drawBitmap(canvas, holder, if (!isPreview) AppWallpaperService.sharedFrameIndex else 0)
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
            throw e
        }
    }


    /**
     * Draws the frame at index from the list for the current mode, posts the canvas and advances
     * the frame cursor. The index must lie within that list, and the caller must already hold the
     * canvas locked.
     */
    fun drawBitmap(canvas: Canvas, holder: SurfaceHolder, index: Int) {
        val bitmaps = if (isPreview) tempBitmaps else this.bitmaps
        Firebase.crashlytics.log("3-DrawAnimation. isPreview: $isPreview, bitmapsSize: ${bitmaps.size}")
        val bitmap = bitmaps[index]

        val top: Float
        val left: Float

        if (isTablet) {
            val originalBitmapWidth = bitmap.width
            val originalBitmapHeight = bitmap.height
            val canvasWidth = canvas.width
            val canvasHeight = canvas.height.toFloat()
            // Scales the frame to the canvas height, so top is 0. For example, a 1000x2000 frame
            // on a 1600x2560 canvas gives a scale of 1.28, a 1280x2560 frame and left = 160.
            val scaleFactor = canvasHeight / originalBitmapHeight
            val scaledWidth = originalBitmapWidth * scaleFactor
            val scaledHeight = scaleFactor * originalBitmapHeight

            left = (canvasWidth - scaledWidth) / 2

            top = (canvasHeight - scaledHeight) / 2

            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth.toInt(), scaledHeight.toInt(), false)

            // In the preview, or when the frame is at least as wide as the canvas, the frame is
            // centred on the canvas; a wider frame gets a negative left and is cut off equally on
            // both sides.
            if (isPreview || canvas.width <= scaledWidth) {
                canvas.drawBitmap(
                    scaledBitmap, null,
                    RectF(
                        left,
                        top,
                        left + scaledWidth,
                        top + scaledHeight
                    ), null
                )
            } else {
                // Otherwise the narrowest width recorded for the current orientation counts as the
                // visible width.
                val canvasWidth =
                    if (AppWallpaperService.surfaceWidth > AppWallpaperService.surfaceHeight) AppWallpaperService.landscapeWidth else AppWallpaperService.portraitWidth

                // Center within the visible width, anchored to the right edge of the canvas
                val offsetX = (canvasWidth - scaledWidth) / 2 + (canvas.width - canvasWidth)

                canvas.drawBitmap(
                    scaledBitmap, null, RectF(
                        offsetX, top,
                        offsetX + scaledWidth, top + scaledHeight
                    ), null
                )
            }
        } else {
            var bitmapWidth = bitmap.width.toFloat()
            var bitmapHeight = bitmap.height.toFloat()

            val canvasWidth = canvas.width
            val canvasHeight = canvas.height

            val dstBitmap: Bitmap
            // On phones, frames are scaled to the canvas height only in landscape; in portrait
            // they are drawn at their own size.
            if (canvasWidth > canvasHeight) {
                val scaleRatio = canvasHeight / bitmapHeight

                bitmapWidth *= scaleRatio
                bitmapHeight *= scaleRatio

                dstBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth.toInt(), bitmapHeight.toInt(), false)
            } else dstBitmap = bitmap

            // Centres the frame vertically; if the frame is taller than the canvas, top is
            // negative and the frame is cropped at the top and bottom.
            top = (canvasHeight - bitmapHeight) / 2

            if (isPreview || canvasWidth <= bitmapWidth) {
                left = (canvasWidth - bitmapWidth) / 2
            } else {
                val canvasWidth =
                    if (AppWallpaperService.surfaceWidth > AppWallpaperService.surfaceHeight) AppWallpaperService.landscapeWidth else AppWallpaperService.portraitWidth

                // Same placement as on tablets: the frame is centred in the visible width, which
                // is measured from the right edge.
                left = (canvasWidth - bitmapWidth) / 2 + (canvas.width - canvasWidth)
            }

            canvas.drawBitmap(
                dstBitmap, null,
                RectF(left, top, left + bitmapWidth, top + bitmapHeight), null
            )
        }

        // The canvas is posted before the cursor advances, so the next draw shows the next frame.
        holder.unlockCanvasAndPost(canvas)

        // The cursor wraps after the last frame: with 5 frames, index 4 goes back to 0, and any
        // lower index goes up by one.
        if (isPreview && frameIndex >= bitmaps.size - 1) {
            frameIndex = 0
        } else if (isPreview) {
            frameIndex++
        } else if (!isPreview && AppWallpaperService.sharedFrameIndex >= bitmaps.size - 1) {
            AppWallpaperService.sharedFrameIndex = 0
        } else if (!isPreview) {
            AppWallpaperService.sharedFrameIndex++
        }
    }

    /** UpdateReceiver on `<package>.UPDATE_WALLPAPER`: reload live_wp and draw from its first frame. */
    fun reload() {
        // An empty list makes drawFrame load "live_wp" again, which picks up the new frames.
        bitmaps.clear()
        AppWallpaperService.sharedFrameIndex = 0
        // If the wallpaper is not visible, the frames are loaded later, on the next drawFrame.
        if (isVisible) drawFrame(surfaceHolder)
    }

    override fun onSurfaceDestroyed(holder: SurfaceHolder) {
        super.onSurfaceDestroyed(holder)
    }

    override fun onSurfaceCreated(holder: SurfaceHolder) {
        super.onSurfaceCreated(holder)
    }

    override fun onSurfaceRedrawNeeded(holder: SurfaceHolder) {
        super.onSurfaceRedrawNeeded(holder)
        // A redraw shows the current frame and advances the cursor, like any other draw.
        drawFrame(holder)
    }
}
