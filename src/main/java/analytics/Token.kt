/*
 * Holds a token key, state and signature, stamped by default with the current epoch milliseconds.
 */
package analytics

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "token")
data class Token(
    @PrimaryKey val tokenKey: String,
    val state: String,
    val signature: String,
    val timestamp: Long
) {
    @Ignore constructor(tokenKey: String, state: String, signature: String) : this(tokenKey, state, signature, System.currentTimeMillis())
}
