package app.model

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.storage.StorageReference

/**
 * Holds a live StorageReference and nullable app DocumentReference, unlike ImageDocumentState, which keeps the
 * reference as a String.
 */
data class ImageDocument(
    val app: DocumentReference?,
    val imgHigh: String,
    val imgLow: String,
    val name: String,
    val imgRef: StorageReference,
    val url: String?,
    val appName: String?
)

/** The storage path of the document's image. */
val ImageDocument.path: String get() = imgRef.path
