// Stand-in for an obfuscated library (a function by kind) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package p1;

public class d_2 {
    public d_2(int kind) {
    }
}
