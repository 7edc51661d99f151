// Stand-in for an obfuscated library internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package r1;

public class a_2 {
}
