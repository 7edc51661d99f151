// Stand-in for an obfuscated Firebase In-App Messaging (AnalyticsEventsManager) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package b7;

public class b_2 {
    public Trigger c;

    public static class Trigger {
        public void k(java.util.Set<String> names) {
        }
    }
}
