// Stand-ins for a library's run-or-post task and its main-thread Handler callback, under the names
// app/support/MultiCallback.kt's runOrPost body uses; no job reaches them.
package app.cache

import android.os.Handler
import android.os.Message

interface Releasable {
    fun release()
}

/** Runs a posted task (message 1). */
class ReleaseCallback(private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 1) return false
        (msg.obj as Releasable).release()
        return true
    }
}
