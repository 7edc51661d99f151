// Stand-in for an obfuscated datatransport (a cursor function) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package F5;

public class a_2 {
    public a_2(Object store, Object map, Object builder, int kind) {
    }
}
