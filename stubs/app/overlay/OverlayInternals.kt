// Stand-ins for Google Mobile Ads internals (the ad overlay and its renderer)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.overlay

import android.app.Activity

class OverlayController(@JvmField val activity: Activity) {
    @JvmField var finishPending = false
}

class OverlayRenderer {
    fun refresh() {}
}
