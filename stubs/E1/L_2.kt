// Stand-in for an obfuscated AndroidX Navigation internal (NavController's back queue and pop) that
// back/BackHandler.kt names; no job reaches it.
package E1

open class L_2 {
    class Destination(@JvmField val h: Int)

    @JvmField val g = ArrayDeque<Destination>()

    fun g(): Destination? = g.lastOrNull()

    fun p(destinationId: Int, inclusive: Boolean, saveState: Boolean): Boolean {
        val index = g.indexOfLast { it.h == destinationId }
        if (index < 0) return false
        while (g.size > (if (inclusive) index else index + 1)) g.removeLast()
        return true
    }

    open fun c() {}
}
