/*
 * Serves as a success callback for a storage metadata fetch and turns the metadata into a Glide
 * signature for loading the same file. The private constructor packs two uses into kind, target
 * and view. Kind 0 keeps a fragment and its image document and loads a bitmap into an
 * ImageBitmapTarget. Kind 1 keeps a context and an ImageView and loads through a placeholder
 * request.
 */
package app.export.media

import android.content.Context
import android.widget.ImageView
import app.ads2.AppConfig
import app.model.ImageDocument
import app.firebase.functions.AnalyticsLogger
import app.export.media.ImageLoadTarget as ImageBitmapTarget
import com.bumptech.glide.Glide
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference

/** Loads a storage image signed with its metadata, into a fragment target (kind 0) or an image view (kind 1). */
class ImageSetTask private constructor(private val kind: Int, private val storageReference: StorageReference, private val target: Any, private val view: Any?) :
    (Any?) -> Unit {
    constructor(fragment: ImageFragment, storageReference: StorageReference, file: ImageDocument?) : this(0, storageReference, fragment, file)

    constructor(storageReference: StorageReference, context: Context, view: ImageView) : this(1, storageReference, context, view)

    override fun invoke(p1: Any?) {
        val metadata = p1 as StorageMetadata?
        when (this@ImageSetTask.kind) {
            0 -> {
                val imageFragment = target as ImageFragment
                // For kind 0 the view field holds the image document, which may be null.
                val imageDocument = this@ImageSetTask.view as ImageDocument?
                val signature = AnalyticsLogger.toJson(metadata!!)
                val context = imageFragment.requireContext()
                Glide.with(context)
                    .asBitmap()
                    .load(storageReference)
                    .signature(signature)
                    .into(ImageBitmapTarget(0, imageFragment, imageDocument))
            }
            else -> {
                val context = target as Context
                val signature = AnalyticsLogger.toJson(metadata!!)
                // The signature is cached by file name only, so files with the same name in
                // different folders overwrite each other's entry.
                AppConfig.adCache[storageReference.name] = signature
                AnalyticsLogger.loadWithPlaceholder(storageReference, signature, context).into(this@ImageSetTask.view as ImageView)
            }
        }
    }
}
