/*
 * Defines the Room entity stored in the event table, keyed by uid, with value equality over all
 * four columns so two rows read separately compare equal when every column matches.
 */
package analytics

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "event")
class Event(
    @PrimaryKey val uid: Long,
    val type: String,
    val extraData: String,
    val date: Date
) {
    /**
     * Returns true for the same reference and false for any non-Event, including null; otherwise
     * uid, type, date and extraData must all match.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is Event) {
            return false
        }
        return uid == obj.uid && type == obj.type && date == obj.date && extraData == obj.extraData
    }

    /**
     * Folds the same four fields that equals compares, using the multiplier 31, so equal events
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + extraData.hashCode()
        return result
    }

    override fun toString(): String {
        return "Event(uid=" + uid + ", type=" + type + ", date=" + date + ", extraData=" + extraData + ")"
    }
}
