// Stand-in for an obfuscated datatransport (LogResponse) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package p3;

public class u_2 {
    public long a;

    public static u_2 a(java.io.Reader reader) {
        return new u_2();
    }
}
