// Stand-in for an obfuscated AndroidX SQLite (SupportSQLiteOpenHelper.Factory) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package V1;

public interface a_2 {
    b_2 b(L3.H_2 configuration);
}
