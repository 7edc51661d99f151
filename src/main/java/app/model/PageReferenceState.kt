/*
 * Holds the reference as a nullable String and nativeAd as a Boolean flag; only nativeAd has a
 * default.
 */
package app.model

data class PageReferenceState(
    val reference: String?,
    val nativeAd: Boolean = false,
    val lazyAd: Boolean,
    val viewType: Int
)
