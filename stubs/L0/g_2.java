// Stand-in for an obfuscated datatransport (CctTransportBackend.HttpResponse) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package L0;

public class g_2 {
    public g_2(int code, java.net.URL redirect, long nextRequestMillis) {
    }
}
