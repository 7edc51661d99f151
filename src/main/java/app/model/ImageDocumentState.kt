/*
 * Stores the image reference as a plain String; appName and imgLow default to null.
 */
package app.model

data class ImageDocumentState(
    val imgRef: String,
    val name: String,
    val imgHigh: String?,
    val url: String?,
    val appName: String? = null,
    val imgLow: String? = null
)
