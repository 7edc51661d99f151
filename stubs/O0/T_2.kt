// Stand-in for obfuscated Media3 (SampleStream) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package O0

interface T_2 {
    fun b(): Boolean

    fun h(formatHolder: w2.d_2, decoderInputBuffer: G0.g_2, i: Int): Int

    fun f(i: Long): Int

    fun e()
}
