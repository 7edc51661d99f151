// Stand-ins for gRPC internals (ManagedClientTransport.Listener, and ManagedChannelImpl's in-use
// tracker of its delayed transport) that app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package channel

interface TransportListener

class TransportHolder(val transport: Any) {
    val inUseTracker = InUseTracker()

    class InUseTracker {
        fun update(target: Any, used: Boolean) {}
    }
}
