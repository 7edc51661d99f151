// Stand-in for obfuscated RxJava (consumer) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package a3

interface a_2 {
    fun accept(value: Any?)
}
