package app.export.media

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Span sizes of a grid screen: an ad row (view types 2, 3 and 4) takes the whole width, an image
 * one column.
 */
class GridSpanSizeLookup(private val fragment: WallpaperGridFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val viewType = fragment.imagesAdapter?.getItemViewType(position) ?: 1
        return if (viewType in 2..4) fragment.columnCount.coerceAtLeast(1) else 1
    }
}
