/*
 * Runs as the success callback of a storage metadata fetch. It uses the fragment's settings to
 * decide whether to show a status prompt, and stores that prompt on the fragment. It then submits
 * a Glide bitmap request that carries a metadata-derived signature and a BitmapReadyListener given
 * the wallpaper type and sizes.
 */
package app.export.media

import android.content.Context
import app.ads2.AppConfig
import app.core.AppStatusManager
import app.export.media.WallpaperApplyListener as BitmapReadyListener
import app.firebase.functions.AnalyticsLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/** Decides whether the status manager is shown, then loads the page bitmap signed with the storage metadata. */
class ImageLoadTask(private val fragment: ImageFragment, private val storageReference: StorageReference, private val requestOptions: RequestOptions, private val wallpaperType: Int, private val widthRef: Ref.IntRef, private val heightRef: Ref.IntRef) :
    (Any?) -> Unit {
    /** The sizes as the wallpaper request measured them. */
    constructor(fragment: ImageFragment, storageReference: StorageReference, requestOptions: RequestOptions, wallpaperType: Int, width: Int, height: Int) :
        this(fragment, storageReference, requestOptions, wallpaperType, Ref.IntRef().apply { element = width }, Ref.IntRef().apply { element = height })

    override fun invoke(task: Any?) {
        val metadata = task as StorageMetadata?
        val formatter = AppConfig.dateFormat
        val data = fragment.getSettingsData()
        val initialDate = (formatter.parse(data.firstStartDate) ?: Date())
        val recentDate = (formatter.parse(data.lastStartDate) ?: Date())
        val downloadsCount = data.wpCounter
        val lastDate = data.reviewRequestedDate
        // All four conditions must hold. For example, start 10 days before current with
        // initialDelay 3, counter 6 with maxAttempts 3 (6 % 3 = 0), last shown on another day, and
        // reloadOnResume true. A counter of 0 also passes the modulo.
        val shouldShowRewardDialog = TimeUnit.DAYS.convert(recentDate.time - initialDate.time, TimeUnit.MILLISECONDS) >= AppConfig.initialDelay &&
                downloadsCount % AppConfig.maxAttempts.toInt() == 0 &&
                lastDate != formatter.format(Date()) && AppConfig.reloadOnResume
        // Otherwise the field is reset to null, so an earlier prompt is no longer referenced.
        fragment.appStatusManager = if (shouldShowRewardDialog) {
            AppStatusManager.create(fragment.requireContext())
        } else {
            null
        }
        fragment.appStatusManager?.show()
        // The argument must be a StorageMetadata; a null result throws here.
        val signature = AnalyticsLogger.toJson(metadata!!)
        val context: Context = fragment.requireContext()
        // Width and height are read from the refs when this callback runs, not when the task was
        // built.
        Glide.with(context)
            .asBitmap()
            .load(storageReference)
            .apply(requestOptions)
            .fitCenter()
            .signature(signature)
            .listener(BitmapReadyListener(widthRef.element, heightRef.element, fragment, wallpaperType))
            .submit()
    }
}
