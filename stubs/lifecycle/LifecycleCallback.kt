// Stand-in for an unidentified library lifecycle callback
// that app/helper/AppHelper.kt names; no job reaches it.
package lifecycle

interface LifecycleCallback {
    fun stop()
}
