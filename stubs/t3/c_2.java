// Stand-in for an obfuscated datatransport (LogEventDropped.Reason) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package t3;

public enum c_2 {
    MESSAGE_TOO_OLD
}
