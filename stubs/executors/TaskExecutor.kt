// Stand-in for an obfuscated merged Executor (runs each task on the calling thread)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package executors

import java.util.concurrent.Executor

class TaskExecutor(val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
