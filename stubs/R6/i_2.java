// Stand-in for an obfuscated Firebase In-App Messaging (a trigger) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package R6;

public class i_2 {
    public i_2 u() {
        return this;
    }

    public String v() {
        return "";
    }
}
