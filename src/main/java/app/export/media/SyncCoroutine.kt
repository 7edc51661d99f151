/*
 * Wraps a single call to WallpaperFragment.loadFavoriteItems for the given fragment.
 */
package app.export.media

class SyncCoroutine(
    private val viewModel: WallpaperFragment,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = execute()

    suspend fun execute() {
        WallpaperFragment.loadFavoriteItems(viewModel)
    }
}
