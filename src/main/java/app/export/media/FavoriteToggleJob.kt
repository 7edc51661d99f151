/*
 * Writes a favorite change to the database, adding or removing the entity depending on the menu
 * item's checked state.
 */
package app.export.media

import android.view.MenuItem
import analytics.FavoriteEntity
import androidx.room.withTransaction
import com.zalvivia.app.wallpaper.fragment.ImageFragment

/** Persist the favorite toggle in a database transaction. */
suspend fun ImageFragment.toggleFavorite(menuItem: MenuItem, favoriteEntity: FavoriteEntity) {
    // The caller flips isChecked before launching this, so checked here means the user just marked
    // the image as a favorite.
    when (menuItem.isChecked) {
        true -> favoriteDao.db.withTransaction { favoriteDao.addFavorite(favoriteEntity) }
        false -> favoriteDao.db.withTransaction { favoriteDao.removeFavorite(favoriteEntity) }
    }
}
