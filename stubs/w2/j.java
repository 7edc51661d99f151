// Stand-in for an obfuscated Firebase components (a deferred holder) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package w2;

public class j {
    public Object c;
}
