package app.export.media

import androidx.lifecycle.Observer
import app.model.ImageDocument
import app.model.PageReference
import app.model.PremiumData

/**
 * Observer bodies of the grids' lists. Kind 4: another app's images are shown, a tap opens one.
 * Kind 6: the More tab's categories of other apps are listed, a tap opens one. Kind 5: the favourites' images are shown with selection
 * (long press) and become the pager's list. Kind 7: the user's unlocked videos become the video
 * grid's allow-list, and the shown videos are marked again.
 */
class ObserverCallback(private val fragment: WallpaperGridFragment, private val kind: Int) : (Any?) -> Unit, Observer<Any?> {
    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        when (kind) {
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val documents = value as List<ImageDocument>? ?: return
                fragment.updateItems(documents, false)
                fragment.attachScrollListener(false)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val folders = value as List<PageReference>? ?: return
                fragment.showItems(folders, false)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val documents = value as List<ImageDocument>? ?: return
                fragment.updateItems(documents, false)
                fragment.attachScrollListener(true)
                fragment.viewModel.savePageReferences(documents.map { PageReference(reference = it.imgRef) }.toMutableList())
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                fragment.allowedFilters = value as List<PremiumData>?
                val shown = fragment.gridItems.value ?: return
                fragment.gridItems.value = shown.map { item ->
                    item.reference?.let { item.copy(isUnlocked = fragment.matchesFilter(it)) } ?: item
                }.toMutableList()
            }
        }
    }
}
