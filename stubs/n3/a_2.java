// Stand-in for an obfuscated datatransport (an event) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package n3;

public class a_2 {
    public a_2(byte[] payload, c_2 priority) {
    }
}
