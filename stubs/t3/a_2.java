// Stand-in for an obfuscated datatransport (ClientMetrics) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package t3;

public class a_2 {
}
