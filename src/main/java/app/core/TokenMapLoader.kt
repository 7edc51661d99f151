package app.core

import androidx.room.RoomSQLiteQuery
import app.data.TokenRepository

class TokenMapLoader(
    private val repository: TokenRepository
) {

    /**
     * Rows whose stored signature differs from the one recomputed from key and value are dropped.
     * If two rows share a key, associate keeps the last one.
     */
    suspend operator fun invoke(): Map<String, String> {
        val dao = repository.dao
        // Zero bound arguments, since the query has no placeholders.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM token", 0)
        val tokens = dao.query(query)
        // Obtiene todos los tokens y filtra los que tengan firma válida
        return tokens
            .filter { it.signature == TokenRepository.computeSignature(it.tokenKey, it.state) }
            .associate { it.tokenKey to it.state } // Crea el Map<String, String>
    }
}
