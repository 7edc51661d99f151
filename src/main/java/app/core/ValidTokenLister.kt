package app.core

import android.os.CancellationSignal
import d3.TokenQueryCallable
import d3.TokenRecord
import R1.d_2
import R1.s_2
import U0.TokenRepository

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
        val query = s_2.v(2, "SELECT * FROM token WHERE state = ? LIMIT ?")
        // Placeholders are 1-based: index 1 binds state, index 2 the row cap.
        query.d(1, "valid")
        query.i(2, limit.toLong())
        val signal = CancellationSignal()
        @Suppress("UNCHECKED_CAST")
        val tokens = d_2.b(dao.database, signal, TokenQueryCallable(dao, query, 2)) as Iterable<TokenRecord>
        // LIMIT applies before the signature check, so fewer than limit keys may come back.
        return tokens
            .filter { it.signature == TokenRepository.computeSignature(it.key, it.value) }
            .map { it.key }
    }
}
