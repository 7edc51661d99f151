// Stand-in for obfuscated Crashlytics (marker interface) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package S2

interface f_2
