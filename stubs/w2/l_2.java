// Stand-in for an obfuscated datatransport (ClientMetrics.Builder) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package w2;

public class l_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
