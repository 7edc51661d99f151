/*
 * Logs the "InAppReviewFlowFinished" analytics event whenever the review flow task completes,
 * whether it succeeded or failed.
 */
package app.core

import app.firebase.functions.AnalyticsLogger as AppConfig
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class ReviewFlowListener : OnCompleteListener<Any> {
    override fun onComplete(it: Task<Any>) {
        AppConfig.logEvent(Firebase.analytics, "InAppReviewFlowFinished")
    }
}
