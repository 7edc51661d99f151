/*
 * Kind picks the action: kind 0 sends the list to updateItems and attaches the scroll listener,
 * both with false; any other kind stores the value as folderFilter.
 */
package app.export.media

import analytics.FilterConfig

class ConfigListCallback(
    private val owner: MainCollectionFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = p as List<Nothing>
                owner.updateItems(items, false)
                owner.attachScrollListener(false)
            }
            else -> owner.folderFilter = p as FilterConfig?
        }
    }
}
