// Stand-in for a Google Mobile Ads internal (the SDK's client logger)
// that app/ads/uri/UriCallback.java names; no job reaches it.
package app.helper

import android.util.Log

object Logger {
    @JvmStatic
    fun e(message: String, error: Throwable?) {
        Log.e("Ads", message, error)
    }
}
