// Stand-in for an obfuscated datatransport (BatchedLogRequest) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package p3;

public class m_2 {
}
