// Stand-in for obfuscated Kotlin coroutines (context element) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package D8

interface h_2
