// Stand-in for obfuscated okio (Path and Buffer) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package g9

class w_2(val text: String)

class g_2 {
    val content = StringBuilder()

    fun Q(value: String): g_2 = apply { content.append(value) }
}
