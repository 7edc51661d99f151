// Stand-in for an AndroidX Core internal (LocaleListPlatformWrapper)
// that app/firebase/functions/StartupTask.kt names; no job reaches it.
package localelist

import android.os.LocaleList

class PlatformLocales(@JvmField val localeList: LocaleList)
