package app.core

import androidx.room.RoomSQLiteQuery
import app.data.TokenRepository

/**
 * Caso de uso para obtener una lista de tokens válidos con un límite definido.
 */
class ValidTokenLister(
    private val repository: TokenRepository,
    private val limit: Int
) {

    suspend operator fun invoke(): List<String> {
        val dao = repository.dao
        // The 2 matches the two placeholders in the SQL.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM token WHERE state = ? LIMIT ?", 2)
        // Placeholders are 1-based: index 1 binds state, index 2 the row cap.
        query.bindString(1, "valid")
        query.bindLong(2, limit.toLong())
        val tokens = dao.query(query)
        // LIMIT applies before the signature check, so fewer than limit keys may come back.
        return tokens
            .filter { it.signature == TokenRepository.computeSignature(it.tokenKey, it.state) }
            .map { it.tokenKey }
    }
}
