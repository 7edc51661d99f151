// Stand-in for an obfuscated Firebase components (ComponentContainer) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package H3;

public class k_2 {
}
