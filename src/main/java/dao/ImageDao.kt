package dao

import analytics.ImageEntity
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

/** Room access to the images set as wallpaper (table image). */
@Dao
interface ImageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(image: ImageEntity)
}
