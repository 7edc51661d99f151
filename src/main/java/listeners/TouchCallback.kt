package listeners

import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.ads.ui.ItemClickListener
import app.export.media.WallpaperGridFragment
import app.firebase.functions.AnalyticsLogger
import app.model.PageReference

/**
 * Taps on a grid shown by showItems: the tapped file's name becomes the target item through the
 * folder properties, its caption (or the grid's title) the title, and the two give the navigation
 * action. A long press starts selection only when selectable is set. The kind is the caller's index.
 */
class TouchCallback(
    private val kind: Int,
    private val items: List<PageReference>,
    private val fragment: WallpaperGridFragment,
    private val selectable: Boolean,
) : ItemClickListener {
    override fun onItemClick(position: Int) {
        if (fragment.selectionActive && selectable) {
            WallpaperGridFragment.toggleSelection(fragment, position)
            return
        }
        val reference = items.getOrNull(position)?.reference ?: return
        val properties = fragment.properties
        val item = properties.targetItem?.invoke(reference.name) as String? ?: return
        val title = properties.filter?.invoke(reference) ?: properties.title ?: fragment.defaultTitle
        val direction = properties.navAction?.invoke(item, title) as NavDirections? ?: return
        // The image pager shows the grid that was tapped.
        fragment.viewModel.savePageReferences(items.toMutableList())
        AnalyticsLogger.navigateTo(NavHostFragment.findNavController(fragment), direction)
    }

    override fun onItemLongClick(position: Int) {
        if (!selectable || position < 0) return
        if (!fragment.selectionActive) {
            fragment.selectedIds = arrayListOf()
            fragment.selectionActive = true
        }
        WallpaperGridFragment.toggleSelection(fragment, position)
    }
}
