// Stand-in for an obfuscated AndroidX SQLite (FrameworkSQLiteOpenHelper) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package W1;

public class g_2 implements V1.b_2 {
    public g_2(android.content.Context context, String name, A1.H_2 callback, boolean noBackup, boolean allowDataLoss) {
    }
}
