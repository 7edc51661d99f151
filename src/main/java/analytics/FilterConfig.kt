/*
 * Defines the Room entity for the config table: a named data string with its last update date and
 * a uid generated on insert. The data and updated fields are var, so a loaded config can be edited
 * and written back.
 */
package analytics

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "config")
class FilterConfig(
    @PrimaryKey(autoGenerate = true) val uid: Long,
    val name: String,
    var data: String,
    var updated: Date
) {
    /**
     * Room ignores this constructor. It passes uid 0, so with autoGenerate the database assigns
     * the key on insert. It takes updated before data, the reverse of the primary constructor.
     */
    @Ignore constructor(name: String, updated: Date, data: String) : this(0L, name, data, updated)

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is FilterConfig) {
            return false
        }
        return name == obj.name && updated == obj.updated && data == obj.data && uid == obj.uid
    }

    /**
     * Hashes the fields equals compares, so equal configs hash equally. Because data and updated
     * are var, reassigning either changes the hash of an instance already held in a hash-based
     * collection.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + updated.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + uid.hashCode()
        return result
    }

    override fun toString(): String {
        return "Config(name=" + name + ", updated=" + updated + ", data=" + data + ", uid=" + uid + ")"
    }

    /** The same date under the name the home grid sets it by. */
    var updatedAt: Date
        get() = updated
        set(value) { updated = value }
}
