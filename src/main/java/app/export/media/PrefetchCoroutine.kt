/*
 * Wraps a single call to WallpaperFragment.fetchFavoriteDownloadUrls for the given fragment.
 */
package app.export.media

class PrefetchCoroutine(
    private val viewModel: WallpaperFragment,
) {
    suspend fun execute() {
        WallpaperFragment.fetchFavoriteDownloadUrls(viewModel)
    }
}
