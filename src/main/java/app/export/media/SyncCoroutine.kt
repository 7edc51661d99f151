/*
 * Wraps a single call to WallpaperFragment.loadFavoriteItems for the given fragment.
 */
package app.export.media

class SyncCoroutine(
    private val viewModel: WallpaperFragment,
) {
    suspend fun execute() {
        WallpaperFragment.loadFavoriteItems(viewModel)
    }
}
