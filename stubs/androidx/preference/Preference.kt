// Stand-ins for AndroidX Preference's Preference and ListPreference under the obfuscated member names
// that app/measurement/SwitchingFactory.kt uses (context, value, entries, findIndexOfValue);
// androidx.preference is not in the build and no job reaches them.
package androidx.preference

import android.content.Context

open class Preference(@JvmField val a_4: Context)

class ListPreference(context: Context) : Preference(context) {
    @JvmField var T: Array<CharSequence>? = null
    @JvmField var entryValues: Array<CharSequence>? = null
    @JvmField var V: String? = null

    fun A(value: String?): Int = entryValues?.indexOfFirst { it.toString() == value } ?: -1
}
