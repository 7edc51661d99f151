// Stand-in for obfuscated Crashlytics (session and feature settings) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package E6

class B_2(val maxCustomExceptionEvents: Int)

class g_2(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean) {
    /** As Firestore's listen options (app/ui/ActionInvoker.java): a, b, c are set after construction. */
    constructor() : this(false, false, false)

    @JvmField var a = false
    @JvmField var b = false
    @JvmField var c = false
}
