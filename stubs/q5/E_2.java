// Stand-in for an obfuscated library internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package q5;

public class E_2 {
    public void a(r1.a_2 value) {
    }
}
