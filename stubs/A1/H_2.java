// Stand-in for an obfuscated AndroidX SQLite (SupportSQLiteOpenHelper.Callback) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package A1;

public class H_2 {
}
