// Stand-in for an AndroidX AppCompat internal (AppCompatDelegate.Api33Impl)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package delegates

import android.app.LocaleManager
import android.os.LocaleList

object LocaleApi33 {
    @JvmStatic
    fun getApplicationLocales(localeManager: Any): LocaleList = (localeManager as LocaleManager).applicationLocales

    @JvmStatic
    fun setApplicationLocales(localeManager: Any, locales: LocaleList) {
        (localeManager as LocaleManager).applicationLocales = locales
    }
}
