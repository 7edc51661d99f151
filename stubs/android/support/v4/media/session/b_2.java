// Stand-in for an obfuscated library (R8-merged logging helpers) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package android.support.v4.media.session;

public class b_2 {
    public static void j(Throwable e, String tag, String message) {
    }

    public static void h(Object value, String tag, String format) {
    }
}
