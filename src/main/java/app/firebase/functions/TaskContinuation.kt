/*
 * Continuation that ignores the finished task and returns the holder's context source fetchContext
 * result; both index values take the same path.
 */
package app.firebase.functions

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class TaskContinuation(@JvmField val holder: FunctionsClient, instance: FunctionsRequest, @JvmField val index: Int)
    : Continuation<Any?, Any?> {

    override fun then(task: Task<Any?>): Any? =
        if (index == 0) holder.contextSource.fetchContext()
        else holder.contextSource.fetchContext()
}
