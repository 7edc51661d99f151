// Stand-in for an obfuscated datatransport (SynchronizationGuard.CriticalSection) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package y3;

public interface b_2<T> {
    T c();
}
