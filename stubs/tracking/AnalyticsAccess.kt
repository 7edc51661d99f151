// Stand-in for Firebase Analytics' accessor (Firebase.analytics) under the name
// (tracking.AnalyticsAccess) that app/wallpaper/ui/MultiHandler.kt names; hands on to it.
package tracking

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

object AnalyticsAccess {
    fun getAnalytics(): FirebaseAnalytics = Firebase.analytics
}
