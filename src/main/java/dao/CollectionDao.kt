package dao

import analytics.FavoriteEntity
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase

/** Room access to the favourites (table favorite); the database hands it out as favoriteDao and collectionDao. */
@Dao
abstract class CollectionDao(val db: RoomDatabase) {
    @Query("SELECT * FROM favorite")
    abstract suspend fun getAll(): List<FavoriteEntity>

    @Query("SELECT * FROM favorite WHERE uid = :uid")
    abstract suspend fun findByUid(uid: Int): FavoriteEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addFavorite(favorite: FavoriteEntity)

    @Delete
    abstract suspend fun delete(favorite: FavoriteEntity)

    suspend fun removeFavorite(favorite: FavoriteEntity) = delete(favorite)
}
