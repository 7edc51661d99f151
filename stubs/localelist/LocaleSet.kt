// Stand-in for an AndroidX Core internal (LocaleListCompat with its private constructor)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package localelist

import android.os.LocaleList

class LocaleSet(@JvmField val impl: PlatformLocales) {
    companion object {
        @JvmField
        val EMPTY = LocaleSet(PlatformLocales(LocaleList.getEmptyLocaleList()))
    }
}
