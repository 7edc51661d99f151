// Stand-in for an obfuscated datatransport (Priority) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package n3;

public enum c_2 {
    DEFAULT
}
