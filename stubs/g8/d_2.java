// Stand-in for an obfuscated RxJava (Predicate) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package g8;

public interface d_2<T> {
    boolean test(T next);
}
