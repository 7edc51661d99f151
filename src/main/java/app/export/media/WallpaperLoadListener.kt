/*
 * Success callback that takes a storage result, parses an updated time from it, caches that time
 * under the storage reference's key and then passes it with all stored arguments to
 * WallpaperFragment.loadThumbnail.
 */
package app.export.media

import android.content.Context
import app.actions.ProgressListener
import app.ads2.AppConfig
import app.ui.CallbackHandler
import app.firebase.functions.AnalyticsLogger
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference

class WallpaperLoadListener(
    private val storageRef: StorageReference,
    private val uploader: RequestOptions,
    private val context: Context,
    private val uris: ArrayList<Any>,
    private val counter: kotlin.jvm.internal.Ref.IntRef,
    private val maxSize: Int?,
    private val listener: CallbackHandler,
    private val scope: ProgressListener,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val parseUpdatedTime = AnalyticsLogger.toJson(p1 as StorageMetadata)
        // The entry is written before loadThumbnail runs; a repeat for the same key overwrites the
        // older time.
        AppConfig.adCache[storageRef.path] = parseUpdatedTime

        WallpaperFragment.loadThumbnail(
            context,
            uris,
            counter,
            maxSize,
            listener,
            scope,
            storageRef,
            uploader,
            parseUpdatedTime,
        )

        // The function type needs an Any result, so Unit is returned.
        return Unit
    }
}
