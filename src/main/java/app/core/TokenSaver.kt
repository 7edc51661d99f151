package app.core

import B4.DaoAction
import d3.TokenRecord
import R1.d_2
import U0.TokenRepository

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
        val record = TokenRecord(
            key = key,
            value = value,
            signature = signature
        )
        d_2.c(dao.database, DaoAction(10, dao, record))
    }
}
