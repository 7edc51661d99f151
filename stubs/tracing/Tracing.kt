// Stand-in for PerfMark (gRPC's tracing, not served) that app/wallpaper/ui/MultiHandler.kt names;
// it traces nothing. No job reaches it.
package tracing

object Tracing {
    val impl = Any()

    fun begin() {}
}
