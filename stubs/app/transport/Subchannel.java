// Stand-in for a gRPC internal (InternalSubchannel's pending transport; gRPC is not served)
// that app/measurement/DispatchRunnable.kt names; no job reaches it.
package app.transport;

public final class Subchannel {
    public Object pendingEntry;
    public ClientTransport pendingTransport;
}
