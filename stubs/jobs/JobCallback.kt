// Stand-in for an unidentified library job callback
// that app/helper/AppHelper.kt names; no job reaches it.
package jobs

interface JobCallback {
    fun finish()
}
