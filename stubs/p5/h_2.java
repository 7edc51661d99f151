// Stand-in for an obfuscated datatransport internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package p5;

public interface h_2 {
}
