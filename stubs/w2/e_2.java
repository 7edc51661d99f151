// Stand-in for an obfuscated library (a logger) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package w2;

public class e_2 {
    public static void J(String message) {
    }

    public static void K(String message) {
    }
}
