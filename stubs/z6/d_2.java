// Stand-in for an obfuscated Firebase encoders (JSON value encoder context) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package z6;

public class d_2 {
    public java.io.Writer b;

    public d_2(java.io.Writer writer, Object a, Object b, Object c, boolean d) {
        this.b = writer;
    }

    public d_2 h(Object value) {
        return this;
    }

    public void j() {
    }
}
