package app.core

import B4.DaoAction
import d3.TokenRecord
import R1.d_2
import U0.TokenRepository

class TokenBatchInserter(
    private val keys: List<String>,
    private val repository: TokenRepository,
    private val value: String
) {

    suspend operator fun invoke() {
        // Each key gets the same value but its own signature, since the signature covers both. An
        // empty list still reaches the DAO.
        val records = keys.map { key ->
            val signature = TokenRepository.computeSignature(key, value)
            TokenRecord(key, value, signature)
        }
        val dao = repository.dao
        d_2.c(dao.database, DaoAction(9, dao, records))
    }
}
