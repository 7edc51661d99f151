// Stand-in for an obfuscated Firebase components (ComponentFactory) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package D0;

public interface d_2 {
    Object g(H3.k_2 container);
}
