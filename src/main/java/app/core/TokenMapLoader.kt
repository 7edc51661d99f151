package app.core

import android.os.CancellationSignal
import d3.TokenQueryCallable
import d3.TokenRecord
import R1.d_2
import R1.s_2
import U0.TokenRepository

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
        val query = s_2.v(0, "SELECT * FROM token")
        val signal = CancellationSignal()
        @Suppress("UNCHECKED_CAST")
        val tokens = d_2.b(dao.database, signal, TokenQueryCallable(dao, query, 0)) as Iterable<TokenRecord>
        // Obtiene todos los tokens y filtra los que tengan firma válida
        return tokens
            .filter { it.signature == TokenRepository.computeSignature(it.key, it.value) }
            .associate { it.key to it.value } // Crea el Map<String, String>
    }
}
