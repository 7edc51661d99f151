/*
 * Deletes one favourite through the fragment's DAO. execute wraps invoke in coroutineScope, so its
 * caller suspends until the delete returns; the scope argument is never read.
 */
package app.export.media

import analytics.FavoriteEntity
import kotlinx.coroutines.coroutineScope

import kotlinx.coroutines.CoroutineScope

internal class FavoriteDeleter(private val fragment: WallpaperFragment, private val favorite: FavoriteEntity) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val buildItems = this.fragment.database.favoriteDao()
    buildItems.delete(this.favorite)
  }

  suspend fun execute() = coroutineScope { invoke(this) }
}
