// Stand-in for a Firebase In-App Messaging internal (AnalyticsEventsManager with its analytics
// connector) that app/wallpaper/ui/MultiHandler.kt names; no job reaches it.
package analytics

import events.ConnectorListener

class EventsManager {
    val connector = Connector()
    var registration: Any? = null

    class Connector {
        val listeners = HashMap<String, ConnectorListener>()

        fun registerListener(origin: String, listener: ConnectorListener): Any {
            listeners[origin] = listener
            return origin
        }
    }
}
