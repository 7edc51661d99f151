// Stand-in for an obfuscated Firebase encoders (EncodingException) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package x6;

public class b_2 extends Exception {
}
