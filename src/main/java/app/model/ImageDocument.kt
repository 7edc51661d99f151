package app.model

import apps.App
import com.google.firebase.storage.StorageReference

/**
 * Holds a live StorageReference and nullable App, unlike ImageDocumentState, which keeps the
 * reference as a String.
 */
data class ImageDocument(
    val app: App?,
    val imgHigh: String,
    val imgLow: String,
    val name: String,
    val imgRef: StorageReference,
    val url: String?,
    val appName: String?
)
