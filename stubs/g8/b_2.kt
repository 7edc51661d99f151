// Stand-in for obfuscated Crashlytics (current time provider) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package g8

interface b_2
