// Stand-in for an AndroidX Activity internal (OnBackPressedDispatcher.Api33Impl) that
// back/BackHandler.kt names; no job reaches it.
package back

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object LegacyBackApi {
    fun createCallback(onBackInvoked: () -> Unit): OnBackInvokedCallback =
        OnBackInvokedCallback { onBackInvoked() }

    fun registerCallback(dispatcher: Any, priority: Int, callback: Any) =
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(priority, callback as OnBackInvokedCallback)

    fun unregisterCallback(dispatcher: Any, callback: Any) =
        (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
}
