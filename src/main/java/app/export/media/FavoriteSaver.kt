/*
 * For each selected storage path, deletes the favourite whose id is that path's hashCode. It then
 * clears the selection, reloads the favourites into the view model and shows a short toast. With
 * no selection the loop is skipped, but the remaining steps still run.
 */
package app.export.media

import android.widget.Toast
import analytics.FavoriteEntity
import com.zalvivia.app.wallpaper.R
import kotlinx.coroutines.CoroutineScope

internal class FavoriteSaver(private val fragment: WallpaperFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val x = this.fragment
        val collection = x.homeCollectionItems()
        if (collection != null) {
            for (id in collection) {
                val dao = x.database.favoriteDao()
                val entity = FavoriteEntity(id.hashCode(), id)
                dao.delete(entity)
            }
        }
        x.clearSelection()
        WallpaperFragment.loadFavoriteItems(x)
        Toast.makeText(x.context, x.getString(R.string.selection_favorite_saved), 0).show()
    }
}
