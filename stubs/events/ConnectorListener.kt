// Stand-in for a Firebase In-App Messaging internal (FiamAnalyticsConnectorListener, a merged class
// whose kind picks its role) that app/wallpaper/ui/MultiHandler.kt names; no job reaches it.
package events

import streams.Emitter

class ConnectorListener(val kind: Int, val flag: Boolean) {
    var emitter: Emitter? = null
}
