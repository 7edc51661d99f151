// Stand-ins for AndroidX Preference internals (adapter sync, list focus and binding runnables)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.prefs

import android.view.ViewGroup

class PreferenceAdapter {
    fun syncPreferences() {}
}

class PreferenceScreenFragment(@JvmField val listView: ViewGroup)

class PreferenceBinder {
    fun bind() {}
}
