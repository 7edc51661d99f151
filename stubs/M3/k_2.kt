// Stand-in for Google Mobile Ads' internal logger and executors (an ad service, not served here),
// named by app/ui/AdsInitContinuation.java.
package M3

import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object k_2 {
    @JvmStatic
    fun b(message: String) {
        Log.d("Ads", message)
    }

    @JvmStatic
    fun h(message: String, error: Throwable) {
        Log.w("Ads", message, error)
    }
}

object c_2 {
    @JvmField val a: Executor = Executors.newSingleThreadExecutor()

    @JvmField val b: Executor = Executors.newSingleThreadExecutor()
}
