// Stand-in for an obfuscated Firebase encoders (JSON encoder config) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package z6;

public class c_2 {
    public Object a;
    public Object b;
    public Object c;
    public boolean d;
}
