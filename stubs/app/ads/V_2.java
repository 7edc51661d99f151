// Stand-in for an obfuscated Firebase In-App Messaging (TestDeviceHelper) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package app.ads;

public class V_2 {
    public Store a;
    public boolean b;
    public boolean c;
    public int d;

    public static class Store {
        public void a(String key, boolean value) {
        }
    }
}
