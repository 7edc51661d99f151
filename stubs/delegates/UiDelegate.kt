// Stand-in for an AndroidX AppCompat internal (AppCompatDelegate's static locale state)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package delegates

import localelist.LocaleSet
import java.lang.ref.WeakReference

abstract class UiDelegate {
    companion object {
        @JvmField
        val activeDelegates = LinkedHashSet<WeakReference<UiDelegate>>()

        @JvmField
        var requestedLocales: LocaleSet? = null

        @JvmField
        var localesSynced = false
    }
}
