// Stand-ins for Firebase Crashlytics internals (CrashlyticsController with its report coordinator
// and worker, and the crash-time task) that app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package crash

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class CrashController {
    val reportCoordinator = ReportCoordinator()
    val worker = Worker()

    class ReportCoordinator {
        fun sendReports(executor: Executor, sessionId: String?): Task<Void?> = Tasks.forResult(null)
    }

    class Worker {
        val executor: Executor = Executors.newSingleThreadExecutor()
    }

    companion object {
        fun logAppExceptionEvent(controller: CrashController): Task<Void?> = Tasks.forResult(null)
    }
}

class ReportTask(val controller: CrashController)
