// Stand-in for a Glide internal (GifDrawable with its package-private state)
// that app/helper/AppHelper.kt names; no job reaches it.
package gif

class GifImage(@JvmField val state: State) {
    class State(@JvmField val frameLoader: Any?)
}
