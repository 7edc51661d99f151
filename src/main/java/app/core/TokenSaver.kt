package app.core

import analytics.Token
import app.data.TokenRepository

/**
 * Caso de uso que construye un registro firmado y lo pasa a la base de datos.
 */
class TokenSaver(
    private val repository: TokenRepository,
    private val key: String,
    private val value: String
) {

    suspend operator fun invoke() {
        // The signature must come from the exact key and value stored. The loaders recompute and
        // compare it, so a mismatched record is silently skipped.
        val signature = TokenRepository.computeSignature(key, value)
        val dao = repository.dao
        val record = Token(
            tokenKey = key,
            state = value,
            signature = signature
        )
        dao.insert(record)
    }
}
