// Stand-in for an obfuscated Remote Config internal (the realtime update handler) that a library
// branch of app.ui.ConfigUpdateListener names; no job reaches it.
package q7;

public class i_2 {
    public boolean d;

    public void g(Object event) {
    }
}
