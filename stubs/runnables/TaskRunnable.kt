// Stand-in for a Realtime Database internal (the runnable of DatabaseReference.setValue, kind 28 of
// a merged class) that app/wallpaper/ui/MultiHandler.kt schedules to write the daily reward's
// notified flag: it writes the value through the database stand-in and completes the write's task.
package runnables

import com.google.firebase.database.DatabaseReference
import validation.TaskPair

class TaskRunnable(
    private val ref: DatabaseReference,
    private val node: Any?,
    private val pair: TaskPair,
    private val merge: Boolean,
    private val kind: Int
) : Runnable {
    override fun run() {
        ref.setValue(node)
        pair.second.onComplete()
    }
}
