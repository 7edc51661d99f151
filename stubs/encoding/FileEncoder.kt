// Stand-in for a Glide internal (ResourceEncoder with its Options)
// that app/helper/AppHelper.kt names; no job reaches it.
package encoding

interface FileEncoder {
    fun encode(`object`: Any, file: java.io.File, options: com.bumptech.glide.load.Options): Boolean

    fun encodeStrategy(options: com.bumptech.glide.load.Options): Int
}
