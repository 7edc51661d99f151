// Stand-in for an obfuscated Firebase In-App Messaging (a campaigns response) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package O7;

public class j {
    public java.util.List<Object> x() {
        return java.util.Collections.emptyList();
    }
}
