// Stand-in for an obfuscated datatransport (SQLiteEventStore) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package x3;

public class i_2 {
    public Clock b;
    public Config d;

    public android.database.sqlite.SQLiteDatabase b() {
        throw new UnsupportedOperationException();
    }

    public static Object A(android.database.Cursor cursor, F5.a_2 function) {
        return null;
    }

    public void x(int count, t3.c_2 reason, String transportName) {
    }

    public Iterable<Object> v(p1.d_2 function) {
        return java.util.Collections.emptyList();
    }

    public static class Clock {
        public long b() {
            return 0L;
        }
    }

    public static class Config {
        public long d;
    }
}
