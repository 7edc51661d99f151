// Stand-in for obfuscated Gson (object constructor) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package P3

interface c_2 {
    fun a(): Any
}
