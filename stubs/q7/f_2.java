// Stand-in for an obfuscated Firebase Remote Config (ConfigFetchHandler.FetchResponse) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package q7;

public class f_2 {
}
