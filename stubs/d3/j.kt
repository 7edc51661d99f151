// Stand-in for obfuscated In-App Messaging (action builder) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package d3

class j(unused: Char, capacity: Int) {
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
}
