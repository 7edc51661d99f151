// Stand-ins for Media3 internals (Assertions.checkStateNotNull, and a fixed-capacity buffer) that
// app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package media

object Checks {
    fun <T> checkNotNull(value: T?): T = value ?: throw IllegalStateException()
}

class CapacityBuffer(val capacity: Int)
