/*
 * Serves as the completion callback for two kinds of Play and Firebase tasks. Kind 0 receives a
 * Remote Config instance. Any other kind handles an in-app review info request. On success it
 * stores the ReviewInfo on AppStatusManager. On failure it logs the error code locally and to
 * Crashlytics, then records an exception.
 */
package app.ui

import android.util.Log
import app.viewmodel.ConfigLoader
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import app.core.AppStatusManager

class TaskCompleteListener(private val target: Any, private val kind: Int) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        when (kind) {
            0 -> {
                val remoteConfig = target as RemoteConfig
                ConfigLoader.configLiveData
            }
            else -> {
                val appStatusManager = target as AppStatusManager
                if (task.isSuccessful) {
                    // A null result is stored as is, so reviewInfo can still be null after a
                    // successful task.
                    appStatusManager.reviewInfo = task.getResult() as ReviewInfo?
                } else {
                    try {
                        // If the failure is not a ReviewException or is null, this cast throws,
                        // and that exception is the one recorded below.
                        val exception = task.getException() as ReviewException
                        val code = exception.getErrorCode()
                        val message = "Error requesting  reviewInfo. Code: $code"
                        Log.d("ContentValues", "requestReview: $code")
                        CrashReporter.getInstance().log(message)
                        // Throwing wraps the message in an exception that the catch below passes
                        // to recordException, alongside the log line already sent.
                        throw java.lang.Exception(message)
                    } catch (e: java.lang.Exception) {
                        CrashReporter.getInstance().recordException(e)
                    }
                }
            }
        }
    }
}
