// Stand-in for an obfuscated Firebase components (a deferred dependency) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package app.ads;

public class I_2 {
    public Object a;
}
