// Stand-in for an obfuscated library (a menu item listener) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package O5;

public interface e_2 {
    boolean a(android.view.MenuItem menuItem);
}
