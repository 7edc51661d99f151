// Stand-ins for Google Mobile Ads internals (a worker task, the content fetcher and the log level)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.adservice

import com.google.android.gms.internal.ads.zzbaa

class WorkerTask {
    @JvmField var thread: Thread? = null
    fun execute() {}

    companion object {
        @JvmStatic fun attachThread(task: WorkerTask, thread: Thread) {
            task.thread = thread
        }
    }
}

class ContentFetcher {
    @JvmField var enabled = false
    @JvmField val lock = Any()
    @JvmField var monitor: zzbaa? = null
    fun hasFocus() = false
    fun isActive() = false
}

object LogTag {
    @JvmField var level = 0
}
