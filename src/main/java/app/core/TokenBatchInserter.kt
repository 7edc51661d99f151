/*
 * Signs each key paired with the shared value and writes all resulting Token records to the
 * repository's DAO in one insertAll call.
 */
package app.core

import analytics.Token
import app.data.TokenRepository

class TokenBatchInserter(
    private val keys: List<String>,
    private val repository: TokenRepository,
    private val value: String
) {

    suspend operator fun invoke() {
        val records = keys.map { key ->
            val signature = TokenRepository.computeSignature(key, value)
            Token(key, value, signature)
        }
        repository.dao.insertAll(records)
    }
}
