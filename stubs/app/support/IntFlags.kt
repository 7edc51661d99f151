// Stand-in for Media3's FlagSet (a set of int flags), under the name app/support/MultiCallback.kt's
// flag-builder body uses; no job reaches it.
package app.support

import android.util.SparseBooleanArray

class IntFlags(private val flags: SparseBooleanArray) {
    fun contains(flag: Int): Boolean = flags.get(flag)
}
