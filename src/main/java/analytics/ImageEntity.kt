package analytics

import androidx.room.Entity
import androidx.room.PrimaryKey

/** An image set as wallpaper (ImageDao): uid is the hash of name, the storage path of the image. */
@Entity(tableName = "image")
data class ImageEntity(@PrimaryKey val uid: Int, val name: String)
