// Stand-in for obfuscated okio (path parsing) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package h9

object c_2 {
    @JvmStatic
    fun d(buffer: g9.g_2, normalize: Boolean): g9.w_2 = g9.w_2(buffer.content.toString())
}
