// Stand-in for an obfuscated AndroidX Fragment internal (FragmentManager's pending actions and back
// handling) that back/BackHandler.kt names; no job reaches it.
package r0

import E1.v_2

open class K_2(@JvmField val h: v_2, @JvmField val g: Dispatcher) {
    fun interface Dispatcher {
        fun a()
    }

    open fun y(allowStateLoss: Boolean): Boolean = false

    open fun Q(): Boolean = false
}
