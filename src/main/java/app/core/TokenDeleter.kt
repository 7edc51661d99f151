package app.core

import app.data.TokenRepository

/**
 * Caso de uso que ejecuta en la base de datos la operación de la DAO sobre el token con la clave dada.
 */
class TokenDeleter(
    private val repository: TokenRepository,
    private val key: String
) {

    suspend operator fun invoke() {
        // Deletes the row with this key and returns nothing.
        repository.dao.delete(key)
    }
}
