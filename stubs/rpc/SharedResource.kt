// Stand-in for a gRPC internal (SharedResourceHolder.Resource; gRPC is not served)
// that app/helper/AppHelper.kt names; no job reaches it.
package rpc

interface SharedResource {
    fun create(): Any

    fun close(resource: Any)
}
