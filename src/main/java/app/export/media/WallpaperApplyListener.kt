/*
 * Turns a loaded bitmap into a wallpaper of the given size and applies it. The bitmap is scaled so
 * its height equals the target height, keeping its aspect ratio, then drawn centered on a blank
 * ARGB canvas of width by height, so wider images are cropped at the sides and narrower ones leave
 * transparent margins. Whether setting succeeds or fails, the shared reward dialog is dismissed
 * and cleared.
 */
package app.export.media

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.Log
import app.ads2.RewardDialog
import app.firebase.functions.DialogUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import java.io.IOException

/**
 * Glide listener that scales the loaded bitmap to the given height, centers it
 * on a canvas of the given size and sets it as wallpaper.
 */
class WallpaperApplyListener(
    private val width: Int,
    private val height: Int,
    private val fragment: ImageFragment,
    private val wallpaperType: Int,
) : RequestListener<Bitmap> {
    /**
     * Returns true only after the wallpaper is set, which tells Glide the result was handled; on
     * failure it returns false and the target receives the resource.
     */
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val bitmap = resource
        val canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)

        // Scale to fit
        val scaleFactor = height / bitmap.height.toFloat()
        val desWidth = bitmap.width * scaleFactor
        val desHeight = bitmap.height * scaleFactor
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, desWidth.toInt(), desHeight.toInt(), false)

        // Center Bitmap
        val offsetWidth = (width - desWidth) / 2.0f
        // For a 1080x1920 canvas and a 1000x1500 bitmap: scale 1.28, size 1280x1920, offsets -100
        // and 0, so 100 px are cut from each side.
        val offsetHeight = (height - desHeight) / 2.0f
        canvas.drawBitmap(scaledBitmap, null, RectF(offsetWidth, offsetHeight, offsetWidth + desWidth, offsetHeight + desHeight), null)

        var success = false
        try {
            ImageFragment.refreshData(fragment)
            // wallpaperType is passed as the which flag, choosing the home screen, lock screen or
            // both; null sets no crop hint and true allows backup.
            fragment.wallpaperManager.setBitmap(canvasBitmap, null, true, wallpaperType)
            // Skipped when the fragment is no longer attached to an activity.
            fragment.activity?.runOnUiThread { showSuccessAlertDialog(wallpaperType, fragment) }
            success = true
        } catch (e: IOException) {
            Log.e(ContentValues.TAG, "Error setting wallpaper: ", e)
        } finally {
            // Runs in finally so the dialog closes even when setBitmap throws.
            RewardDialog.dialog?.dismiss()
            RewardDialog.dialog = null
        }

        return success
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        RewardDialog.dialog?.dismiss()
        RewardDialog.dialog = null
        Log.w(ContentValues.TAG, "Error loading image")
        // Returning false lets Glide go on to notify the target of the failure.
        return false
    }
}

/** Tells that the wallpaper is set, on the home screen (1) or on the lock screen (2). */
fun showSuccessAlertDialog(wallpaperType: Int, fragment: ImageFragment) {
    // The wallpaper is set in the background, so the fragment may be gone by now.
    if (!fragment.isAdded) return
    val message = if (wallpaperType == 2) R.string.lockscreen_set_success else R.string.wallpaper_set_success
    DialogUtils.showMessage(fragment.requireContext(), fragment.getString(message))
}
