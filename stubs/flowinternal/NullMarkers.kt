// Stand-in for a kotlinx.coroutines internal (flow.internal.NULL, the marker of a null value) that
// app/wallpaper/ui/MultiHandler.kt names; no job reaches it.
package flowinternal

object NullMarkers {
    @JvmField
    val NULL = Any()
}
