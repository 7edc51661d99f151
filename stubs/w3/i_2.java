// Stand-in for an obfuscated datatransport (WorkInitializer) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package w3;

public class i_2 {
    public Object b;
    public Scheduler c;

    public static class Scheduler {
        public void a(Object transportContext, int attempt, boolean force) {
        }
    }
}
