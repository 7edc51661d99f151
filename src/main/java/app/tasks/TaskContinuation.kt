package app.tasks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult

/** The data a callable function returned (the home grid's session start). */
class TaskContinuation(private val kind: Int) : Continuation<HttpsCallableResult, Any?> {
    override fun then(task: Task<HttpsCallableResult>): Any? = task.result.data
}
