// Stand-in for an obfuscated datatransport (TransportContext) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package q3;

public class i_2 {
}
