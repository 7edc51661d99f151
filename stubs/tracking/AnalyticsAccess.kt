// Firebase Analytics' accessor (Firebase.analytics) under the name app/wallpaper/ui/MultiHandler.kt
// uses.
package tracking

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

object AnalyticsAccess {
    fun getAnalytics(): FirebaseAnalytics = Firebase.analytics
}
