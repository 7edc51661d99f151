// Stand-in for a Firebase In-App Messaging internal (its debug logging)
// that app/ads/MultiListener.kt names; no job reaches it.
package logging

import android.util.Log

object AppLogger {
    @JvmStatic
    fun debug(message: String) {
        Log.d("FIAM.Headless", message)
    }
}
