// Stand-in for an obfuscated Firebase In-App Messaging (a campaign) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package N7;

public class c_2 {
    public Object A() {
        return java.util.Collections.emptyList();
    }

    public boolean x() {
        return false;
    }
}
