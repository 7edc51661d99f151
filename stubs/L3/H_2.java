// Stand-in for an obfuscated AndroidX SQLite (SupportSQLiteOpenHelper.Configuration) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package L3;

public class H_2 {
    public Object d;
    public Object e;
}
