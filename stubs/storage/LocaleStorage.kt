// Stand-in for an AndroidX AppCompat internal (AppLocalesStorageHelper.readLocales)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package storage

import android.content.Context

object LocaleStorage {
    @JvmStatic
    fun readLocales(context: Context): String = ""
}
