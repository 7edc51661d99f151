// Stand-in for an obfuscated Firebase components (Provider) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package g7;

public interface b_2<T> {
    T get();
}
