// Stand-in for an unidentified library event listener
// that app/helper/AppHelper.kt names; no job reaches it.
package events

interface EventListener {
    fun getCause(time: Long, reason: String)
}
