/*
 * Counts, inserts, deletes and runs raw queries on token rows, with inserts overwriting on key
 * conflict and deletion by tokenKey.
 */
package app.dao

import analytics.Token
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** Room access to the local token wallet (table token). */
@Dao
interface TokenDao {
    /**
     * The LiveData emits again whenever the token table changes, so observers see each insert and
     * delete.
     */
    @Query("SELECT COUNT(*) FROM token WHERE state = :state")
    fun countTokensByState(state: String): LiveData<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(tokens: List<Token>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(token: Token)

    @Query("DELETE FROM token WHERE tokenKey = :key")
    suspend fun delete(key: String)

    @RawQuery
    suspend fun query(query: SupportSQLiteQuery): List<Token>
}
