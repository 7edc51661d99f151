// Stand-in for obfuscated Crashlytics (settings JSON transform and settings) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package c6

import org.json.JSONObject

interface d_2<T> {
    fun c(context: T, settingsJson: JSONObject): b_2
}

class b_2(
    val expiresAtMillis: Long,
    val session: E6.B_2,
    val features: E6.g_2,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)
