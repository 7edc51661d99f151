// Stand-in for an obfuscated datatransport (CctTransportBackend) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package o3;

public class b_2 {
    public int g;
    public Encoder a;

    public static class Encoder {
        public Object b;
    }
}
