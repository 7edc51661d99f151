package lambdas

import app.export.media.WallpaperGridFragment
import app.model.PageReference

/**
 * Observer body of a listed folder (WallpaperGridFragment.loadImages): the grid entries built from
 * the listing are shown as a grid. The kind is the index the fragment passes; 3 is the only one.
 */
class ImagesObserverFunction(private val fragment: WallpaperGridFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val items = value as List<PageReference>? ?: return
        fragment.showItems(items, true)
    }
}
