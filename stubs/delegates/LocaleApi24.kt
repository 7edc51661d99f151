// Stand-in for an AndroidX AppCompat internal (AppCompatDelegate.Api24Impl)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package delegates

import android.os.LocaleList

object LocaleApi24 {
    @JvmStatic
    fun forLanguageTags(tags: String): LocaleList = LocaleList.forLanguageTags(tags)
}
