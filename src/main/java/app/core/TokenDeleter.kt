package app.core

import B4.DaoAction
import R1.d_2
import U0.TokenRepository

/**
 * Caso de uso que ejecuta en la base de datos la operación de la DAO sobre el token con la clave dada.
 */
class TokenDeleter(
    private val repository: TokenRepository,
    private val key: String
) {

    suspend operator fun invoke() {
        val dao = repository.dao
        // Runs DAO action code 11 with the key on the database and returns nothing.
        d_2.c(dao.database, DaoAction(11, dao, key))
    }
}
