/*
 * Maps the checked sort button to a key, stores it on the fragment and reloads the grid in the
 * fragment's lifecycle scope.
 */
package app.listener

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.export.media.MainCollectionFragment
import kotlinx.coroutines.launch

/** The home grid's sort choice: the checked button (popular, new, random) loads that collection. */
class RadioCheckedListener(private val fragment: MainCollectionFragment, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Unchecked events are ignored, so a change of choice reloads only once, for the newly
        // checked button.
        if (!isChecked) return
        fragment.sortKey = when (button) {
            fragment.popularRadio -> "popular"
            fragment.randomRadio -> "random"
            else -> "new"
        }
        val key = fragment.sortKey
        fragment.lifecycleScope.launch { fragment.reload(key) }
    }
}
