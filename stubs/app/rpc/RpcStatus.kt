// Stand-ins for gRPC internals (Status; gRPC is not served)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.rpc

class RpcStatus(@JvmField val code: Int, @JvmField val description: String?) {
    fun withDescription(description: String) = RpcStatus(code, description)

    companion object {
        @JvmField val ok = RpcStatus(0, null)
        @JvmField val unavailable = RpcStatus(14, null)
    }
}
