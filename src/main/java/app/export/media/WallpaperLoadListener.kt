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

class WallpaperLoadListener(
    private val storageRef: com.google.firebase.storage.k_2,
    private val uploader: V2.g_2,
    private val context: Context,
    private val uris: ArrayList<Any>,
    private val counter: kotlin.jvm.internal.p_2,
    private val maxSize: Int?,
    private val listener: CallbackHandler,
    private val scope: ProgressListener,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val parseUpdatedTime = AppConfig.parseUpdatedTime(p1 as com.google.firebase.storage.j)
        // The entry is written before loadThumbnail runs; a repeat for the same key overwrites the
        // older time.
        AppConfig.adCache[storageRef.d()] = parseUpdatedTime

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
