// Stand-ins for Cloud Firestore's DocumentReference internals and the listeners of its inlined
// get() (getViaSnapshotListener), under the names app/ui/ActionInvoker.java uses: the document
// is read from the Firestore stand-in and its snapshot completes the first task source.
package C6

import E6.EventSink
import com.google.android.gms.tasks.TaskCompletionSource

/** The parts of a DocumentReference the inlined get() reads: its key path (a.a) and client provider (b.i). */
abstract class g_2(path: String) {
    @JvmField val a = Key(path)
    @JvmField val b = Instance()

    class Key(@JvmField val a: String)

    class Instance {
        @JvmField val i = Y6.f_2()
    }
}

/** Completes the result source with the snapshot (the second source holds the registration). */
class d_2(private val result: TaskCompletionSource<Any?>, private val registration: TaskCompletionSource<Any?>, private val kind: Int) : EventSink {
    override fun onEvent(value: Any?) {
        result.trySetResult(value)
    }
}

/** Hands the document's snapshot on. */
class e_2(private val reference: g_2, private val listener: EventSink, private val kind: Int) : EventSink {
    override fun onEvent(value: Any?) = listener.onEvent(value)
}

/** The listener registration. */
class f_2(val listener: E6.b_2, val manager: E6.n_2, val queryListener: E6.v_2, val kind: Int)
