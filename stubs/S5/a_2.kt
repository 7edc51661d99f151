// Stand-in for obfuscated Crashlytics (stack trace trimming strategy) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package S5

interface a_2 {
    fun d(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
