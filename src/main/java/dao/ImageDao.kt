package dao

import analytics.ImageEntity
import app.model.PageReference
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

/** Room access to the images set as wallpaper (table image). */
@Dao
interface ImageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(image: ImageEntity)
}

/** Records the image of a pager page, keyed by its storage path; an ad page has none. */
suspend fun ImageDao.insert(item: PageReference) {
    val path = item.reference?.path ?: return
    insert(ImageEntity(path.hashCode(), path))
}
