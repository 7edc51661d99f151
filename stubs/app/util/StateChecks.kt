// Stand-in for a library's precondition helper, under the name app/support/MultiCallback.kt's
// flag-builder body uses; no job reaches it.
package app.util

object StateChecks {
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
