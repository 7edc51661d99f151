// Stand-ins for Cloud Firestore internals (AbstractStream; Firestore's stream layer is not served)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.stream

import app.rpc.RpcStatus

enum class StreamState { Initial }

class ManagedStream {
    fun isOpen() = false
    fun close(state: StreamState, status: RpcStatus) {}
}
