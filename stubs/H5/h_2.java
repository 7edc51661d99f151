// Stand-in for an obfuscated datatransport (a transport) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package H5;

public class h_2 {
    public void i(Object event, Object scheduleCallback) {
    }
}
