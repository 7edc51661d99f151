/*
 * Receives a Glide load and acts on it by mode, which also fixes what first and second must hold.
 * Mode 0 expects a Bitmap, the fragment and an optional ImageDocument: it watermarks the bitmap,
 * saves it as a PNG in the cache and opens a share chooser through the app's FileProvider. Any
 * other mode expects an ImageView and an AlertDialog and shows the drawable before the dialog.
 */
package app.export.media

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.content.FileProvider
import app.ads2.AppConfig
import app.firebase.functions.AnalyticsLogger
import app.firebase.functions.DialogUtils
import app.helper.AppHelper
import app.model.ImageDocument
import com.zalvivia.app.wallpaper.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import java.io.File
import java.io.FileOutputStream

/**
 * Glide target: in mode 0 shares the loaded bitmap from the fragment, otherwise
 * shows the loaded drawable in the image view and opens the dialog.
 */
class ImageLoadTarget<T : Any>(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
) : CustomTarget<T>() {
    /**
     * Only mode 1 shows the error drawable and the dialog; mode 0 and other modes ignore failure.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        when (mode) {
            1 -> {
                (first as ImageView).setImageDrawable(errorDrawable)
                (second as AlertDialog).show()
            }
            else -> {}
        }
    }

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        when (mode) {
            0 -> {
                val bitmap = resource as Bitmap
                val fragment = first as ImageFragment
                AnalyticsLogger.logSelectItem(Firebase.analytics, fragment.getParentPath(), "sh")
                val document = second as ImageDocument?
                val context = fragment.requireContext()
                val cachePath = File(context.cacheDir, "images")
                cachePath.mkdirs()
                // A document titled "Sunset" gives "Sunset Wallpapers"; without a title a string
                // resource is used.
                val title = document?.appName?.plus(" Wallpapers") ?: fragment.getString(R.string.share_default_title)
                // The name is fixed, so each share overwrites the previously cached image.
                val file = File(cachePath, "shared_image.png")
                FileOutputStream(file).use { stream ->
                    ImageFragment.drawWatermark(bitmap, title).compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
                // The authority is the package name plus ".fileprovider"; getUriForFile throws if
                // no such provider covers the cache folder.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                // Without a document link, the text points to the app's Play Store page with a
                // referrer for the share campaign.
                val link = document?.url
                    ?: ("https://play.google.com/store/apps/details?id=" + context.packageName + "&" +
                        AppHelper.buildReferrerQuery("share-" + AppConfig.adUnitIdOverride))
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_image_text) + "\n" + title + "\n" + link)
                // Lets the receiving app read the content URI, which it could not open otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share_image_chooser)))
                Handler(Looper.getMainLooper()).postDelayed({ DialogUtils.hideLoading(); fragment.floatingShareButton.isEnabled = true }, 800L)
            }
            else -> {
                (first as ImageView).setImageDrawable(resource as Drawable)
                (second as AlertDialog).show()
            }
        }
    }

    /**
     * Mode 0 holds no view, so there is nothing to clear.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        when (mode) {
            0 -> {}
            else -> (first as ImageView).setImageDrawable(placeholder)
        }
    }
}
