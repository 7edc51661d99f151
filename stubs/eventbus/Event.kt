// Stand-in for a Firebase events internal (Event)
// that app/ads/MultiListener.kt names; no job reaches it.
package eventbus

class Event
