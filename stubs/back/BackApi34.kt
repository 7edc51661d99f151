// Stand-in for an AndroidX Activity internal (OnBackPressedDispatcher.Api34Impl) that
// back/BackHandler.kt names; no job reaches it.
package back

import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import androidx.activity.BackEventCompat

object BackApi34 {
    fun createCallback(
        onBackStarted: (BackEventCompat) -> Unit,
        onBackProgressed: (BackEventCompat) -> Unit,
        onBackInvoked: () -> Unit,
        onBackCancelled: () -> Unit
    ): OnBackInvokedCallback = object : OnBackAnimationCallback {
        override fun onBackStarted(backEvent: BackEvent) = onBackStarted(BackEventCompat(backEvent))
        override fun onBackProgressed(backEvent: BackEvent) = onBackProgressed(BackEventCompat(backEvent))
        override fun onBackInvoked() = onBackInvoked()
        override fun onBackCancelled() = onBackCancelled()
    }
}
