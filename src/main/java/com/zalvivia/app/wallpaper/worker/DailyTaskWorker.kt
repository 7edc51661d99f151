/*
 * Runs AppStatusManager.runDailyTask in a WorkManager coroutine and reports success once it
 * returns.
 */
package com.zalvivia.app.wallpaper.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.AppStatusManager

class DailyTaskWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Ejecuta tus tareas
        AppStatusManager().runDailyTask(applicationContext)
        // An exception from runDailyTask escapes doWork, and CoroutineWorker then reports failure
        // instead.
        return Result.success()
    }
}
