// Stand-ins for Realtime Database internals (core.utilities Validation and Utilities, the write's
// completion listener and its task pair) that app/wallpaper/ui/MultiHandler.kt names when it writes
// the daily reward's notified flag.
package validation

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object Validation {
    val PATH_PATTERN = Regex("[\\[\\]\\.#$]")

    /** Only what the database stand-in stores can be written: null, text, booleans, numbers, maps and lists of those. */
    fun validateWritableObject(value: Any?) {
        when (value) {
            null, is String, is Boolean, is Number -> {}
            is Map<*, *> -> value.values.forEach { validateWritableObject(it) }
            is List<*> -> value.forEach { validateWritableObject(it) }
            else -> throw IllegalArgumentException("Cannot write " + value.javaClass.name)
        }
    }
}

object CharTable {
    const val CHARACTERS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
}

class TaskCompletionListener(private val source: TaskCompletionSource<Void>) {
    fun onComplete() {
        source.trySetResult(null)
    }
}

class TaskPair(val first: Task<Void>, val second: TaskCompletionListener)
