// Stand-in for an obfuscated datatransport (CctTransportBackend.HttpRequest) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package d3;

public class h_2 {
    public Object b;
    public Object c;
    public Object d;
}
