/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * adapters around the same lambda compare equal.
 */
package app.export.media

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserver(private val fn: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = fn

    override fun onChanged(value: Any?) = fn(value)

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && fn == other.getFunctionDelegate()

    override fun hashCode(): Int = fn.hashCode()

    /** The index of the merged observer that R8 passed alongside the function. */
    constructor(fn: (Any?) -> Unit, kind: Int) : this(fn)
}
