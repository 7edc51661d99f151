// Stand-in for a Google Mobile Ads internal (the SDK's client logger)
// that app/ads/uri/UriCallback.java and app/measurement/DispatchRunnable.kt name; no job reaches it.
package app.helper

import android.util.Log

object Logger {
    @JvmStatic
    fun e(message: String, error: Throwable?) {
        Log.e("Ads", message, error)
    }

    @JvmStatic
    fun logWarning(message: String, error: Throwable?) {
        Log.w("Ads", message, error)
    }

    @JvmStatic
    fun logError(message: String, error: Throwable?) {
        Log.e("Ads", message, error)
    }

    @JvmStatic
    fun logDebug(message: String) {
        Log.d("Ads", message)
    }
}
