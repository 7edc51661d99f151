// Stand-in for an obfuscated Firebase components (Deferred.DeferredHandler) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package g7;

public interface a_2<T> {
    void f(b_2<T> provider);
}
