// Stand-in for kotlinx.coroutines' MutableStateFlow under the name and members that
// app/wallpaper/ui/MultiHandler.kt uses; no job reaches it.
package flow

import kotlinx.coroutines.flow.MutableStateFlow

class StateCell(initial: Any?) {
    private val flow = MutableStateFlow(initial)

    fun current(): Any? = flow.value

    fun compareAndSet(expect: Any?, update: Any?) = flow.compareAndSet(expect, update)
}
