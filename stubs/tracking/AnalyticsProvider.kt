// Firebase Analytics' accessor (Firebase.analytics) under the name ImageFragment uses.
package tracking

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

object AnalyticsProvider {
    fun get(): FirebaseAnalytics = Firebase.analytics
}
