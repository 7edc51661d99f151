// Stand-in for obfuscated Crashlytics (analytics event logger) internals that the library bodies merged into
// app/firebase/functions/AnalyticsLogger.kt name; no job reaches them.
package d6

import android.os.Bundle

interface a_2 {
    fun n(bundle: Bundle)
}
