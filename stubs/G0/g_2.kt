// Stand-in for obfuscated Media3 (DecoderInputBuffer) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package G0

class g_2 {
    @JvmField var b: Int = 0
}
