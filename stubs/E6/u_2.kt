// Stand-ins for Cloud Firestore's core listen internals (query, listen options, async listener, event
// manager) under the names app/ui/ActionInvoker.java uses; the event manager reads the document
// from the Firestore stand-in.
package E6

import com.google.firebase.firestore.FirebaseFirestore
import java.util.concurrent.Executor

fun interface EventSink {
    fun onEvent(value: Any?)
}

/** A query for one document path. */
class u_2(val path: String) {
    companion object {
        @JvmStatic
        fun a(path: String) = u_2(path)
    }
}

/** Delivers events on its executor. */
class b_2(private val executor: Executor, private val listener: EventSink) : EventSink {
    override fun onEvent(value: Any?) = executor.execute { listener.onEvent(value) }
}

/** A query listener handle. */
class v_2(val query: u_2)

/** The event manager: the document's snapshot goes to the listener at once. */
class n_2 {
    fun b(query: u_2, options: g_2, listener: b_2): v_2 {
        listener.onEvent(FirebaseFirestore.getInstance().document(query.path))
        return v_2(query)
    }
}
