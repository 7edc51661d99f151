// Stand-in for an obfuscated AndroidX SQLite (SupportSQLiteOpenHelper) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package V1;

public interface b_2 {
}
