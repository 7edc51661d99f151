// Stand-in for Firebase Analytics' accessor (Firebase.analytics) under the name
// (tracking.AnalyticsProvider) that app/export/media/ImageMenuProvider.kt names; hands on to it.
package tracking

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

object AnalyticsProvider {
    fun get(): FirebaseAnalytics = Firebase.analytics
}
