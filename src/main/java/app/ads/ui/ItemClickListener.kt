package app.ads.ui

/**
 * Receives the adapter position of a tapped or long-pressed grid item from ImageScrollListener.
 */
interface ItemClickListener {
    fun onItemClick(position: Int)

    fun onItemLongClick(position: Int)
}
