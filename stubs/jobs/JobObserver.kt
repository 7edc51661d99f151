// Stand-in for an unidentified library job observer
// that app/helper/AppHelper.kt names; no job reaches it.
package jobs

interface JobObserver {
    fun reset()
}
