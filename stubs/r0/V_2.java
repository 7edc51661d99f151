// Stand-in for an obfuscated AndroidX Fragment (SpecialEffectsController.Operation) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package r0;

public class V_2 {
    public void a() {
    }
}
