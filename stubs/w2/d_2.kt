// Stand-in for obfuscated Media3 (FormatHolder) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt and app/ui/DispatchingHandler.kt name; no job reaches them.
package w2

class d_2 {
    @JvmField var c: Any? = null
}
