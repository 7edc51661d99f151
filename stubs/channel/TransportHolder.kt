// Stand-ins for gRPC internals (ManagedClientTransport.Listener, and ManagedChannelImpl's in-use
// tracker of its delayed transport) that app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package channel

interface TransportListener

class TransportHolder(val transport: Any) {
    val inUseTracker = InUseTracker()

    class InUseTracker {
        val inUse = HashSet<Any>()

        fun update(target: Any, used: Boolean) {
            if (used) inUse.add(target) else inUse.remove(target)
        }
    }
}
