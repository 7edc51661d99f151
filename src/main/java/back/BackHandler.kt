/*
 * Routes system back gestures to a stack of v_2 entries. From API 33 on, init builds one platform
 * OnBackInvokedCallback. That callback is registered with dispatcher while any entry's a is true
 * and unregistered when none is. On a back press, handleBackPressed hands control to the newest
 * entry whose a is true, or to fallbackAction if there is none. Callers must call
 * updateEnabledState after changing callbacks or an entry's a so that registration follows.
 */
package back

import E1.L_2
import E1.v_2
import android.os.Build.VERSION.SDK_INT
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import r0.K_2

class BackHandler(val fallbackAction: Runnable) {

    /**
     * Kept in insertion order; handleBackPressed searches from the end, so the last added entry
     * whose a is true wins.
     */
    val callbacks: ArrayDeque<v_2> = ArrayDeque()
    var currentEntry: v_2? = null
    /**
     * Result of the last updateEnabledState run; registration is touched only when this value
     * flips.
     */
    var hasEnabledCallbacks = false
    var callback: OnBackInvokedCallback? = null
    var dispatcher: OnBackInvokedDispatcher? = null
    /**
     * Records whether cb is currently registered, so register and unregister are never called
     * twice in a row.
     */
    var registered = false

    init {
        // Below API 33 callback stays null. API 34 and up passes four adapters. API 33 gets a
        // single forwarder through the legacy API.
        if (SDK_INT >= 33) {
            if (SDK_INT >= 34) {
                // Android 34 (Android 14)
                val onBackStartedCallback =
                    BackCallbackAdapter(
                        this,
                        type = 0
                    )
                val onBackProgressedCallback =
                    BackCallbackAdapter(this, type = 1)
                val onBackInvokedCallback =
                    BackCallbackForwarder(
                        this,
                        type = 0
                    )
                val onBackCancelledCallback =
                    BackCallbackForwarder(this, type = 1)
                callback = BackApi34.createCallback(
                    onBackStartedCallback,
                    onBackProgressedCallback,
                    onBackInvokedCallback,
                    onBackCancelledCallback
                )
            } else {
                // Android 33 (Android 13)
                val onBackInvokedCallback =
                    BackCallbackForwarder(
                        this,
                        type = 2
                    )
                callback = LegacyBackApi.createCallback(onBackInvokedCallback)
            }
        }
    }

    fun handleBackPressed() {
        // Scans a reversed copy, so with entries b then c both having a true, c is chosen.
        val it = callbacks.reversed().iterator()
        var callback: v_2? = null
        while (callback == null && it.hasNext()) {
            val nextEntry = it.next()
            callback = if (nextEntry.a) nextEntry else null
        }
        // Cleared before dispatching, whether or not an entry is found.
        currentEntry = null
        if (callback != null) {
            // A d of 0 means e is cast to L_2 and any other d means K_2; a cast throws
            // ClassCastException if e is a different type.
            when (callback.d) {
                0 -> {
                    val controller = callback.e as L_2
                    // When g is empty nothing happens, and c runs only if p returns true.
                    if (!controller.g.isEmpty()) {
                        val currentDestination = controller.g()!!
                        if (controller.p(currentDestination.h, true, false)) {
                            controller.c()
                        }
                    }
                }

                else -> {
                    val fragManager = callback.e as K_2
                    fragManager.y(true)
                    if (fragManager.h.a) {
                        fragManager.Q()
                    } else {
                        fragManager.g.a()
                    }
                }
            }
        } else {
            // Fallback, nothing to handle
            fallbackAction.run()
        }
    }

    fun updateRegistration(isEnabled: Boolean) {
        val backDispatcher = dispatcher
        val cb = callback
        // Does nothing until both dispatcher and callback are non-null.
        if (backDispatcher != null && cb != null) {
            // Acts only on a change of state, so repeated calls with the same flag leave
            // registration as it is.
            if (isEnabled && !registered) {
                LegacyBackApi.registerCallback(
                    backDispatcher,
                    priority = OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    cb
                )
                registered = true
            } else if (!isEnabled && registered) {
                LegacyBackApi.unregisterCallback(backDispatcher, cb)
                registered = false
            }
        }
    }

    fun updateEnabledState() {
        val previouslyEnabled = hasEnabledCallbacks
        hasEnabledCallbacks = callbacks.any { it.a }
        // Skips the platform call below API 33 or when the result is unchanged; for example, a
        // second entry with a true keeps the existing registration.
        if (hasEnabledCallbacks != previouslyEnabled && SDK_INT >= 33) {
            updateRegistration(hasEnabledCallbacks)
        }
    }
}
