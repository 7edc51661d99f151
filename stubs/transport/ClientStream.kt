// Stand-ins for gRPC OkHttp internals (OkHttpClientStream, its method and transport state) that
// app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package transport

import headers.Metadata

class ClientStream(val method: Method, val state: TransportState) {
    var useGet = false

    class Method(val fullName: Any?)
}

class TransportState {
    val lock = Any()

    companion object {
        fun sendHeaders(state: TransportState, headers: Metadata?, path: String) {}
    }
}
