// Stand-in for an obfuscated library internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package o1;

public class p_2 {
}
