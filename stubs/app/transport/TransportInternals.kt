// Stand-ins for gRPC internals (delayed stream, transport listener, subchannel and managed channel; gRPC is not served)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.transport

import app.rpc.RpcStatus

class DelayedStream {
    fun drain() {}
}

class CallCloser(@JvmField val stream: DelayedStream)

interface TransportListener {
    fun notifyReady()
}

class TransportNotifier(@JvmField val listener: TransportListener)

class ClientTransport {
    fun shutdown(status: RpcStatus) {}
}

class AddressChangeTask(@JvmField val subchannel: Any)

class SyncContext {
    fun drain() {}
}

class NameResolver {
    fun refresh() {}
}

class ChannelImpl {
    @JvmField val syncContext = SyncContext()
    @JvmField val resolver = NameResolver()
    @JvmField var shutdownRequested = false
    fun exitIdleMode() {}
}

class ChannelTask(@JvmField val channel: ChannelImpl)
