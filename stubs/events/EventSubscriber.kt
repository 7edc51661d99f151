// Stand-in for a Firebase events internal (EventHandler)
// that app/ads/MultiListener.kt names; no job reaches it.
package events

interface EventSubscriber {
    fun onEvent(i: eventbus.Event)
}
