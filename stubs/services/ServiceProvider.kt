// Stand-in for the Firebase Analytics accessor the grids call under this name (Firebase.analytics).
package services

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

object ServiceProvider {
    @JvmStatic
    fun instance(): FirebaseAnalytics = Firebase.analytics
}
