// Stand-in for an obfuscated library (a consumer) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package Y4;

public interface c_2<T> {
    void accept(T input);
}
