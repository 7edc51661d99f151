// Stand-in for an obfuscated datatransport (Uploader) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package w3;

public class g_2 {
    public Object i;
}
