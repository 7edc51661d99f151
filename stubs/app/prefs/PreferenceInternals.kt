// Stand-ins for AndroidX Preference internals (adapter sync, list focus and binding runnables, the
// summary provider) that app/measurement/DispatchRunnable.kt and SwitchingFactory.kt name; no job
// reaches them.
package app.prefs

import android.view.ViewGroup
import androidx.preference.Preference

class PreferenceAdapter {
    fun syncPreferences() {}
}

class PreferenceScreenFragment(@JvmField val listView: ViewGroup)

class PreferenceBinder {
    fun bind() {}
}

interface SummarySource {
    fun summaryOf(preference: Preference?): CharSequence?
}
