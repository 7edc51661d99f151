package analytics

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A favourite image: uid is the hash of name, the storage path of the image. */
@Entity(tableName = "favorite")
data class FavoriteEntity(@PrimaryKey val uid: Int, val name: String)
