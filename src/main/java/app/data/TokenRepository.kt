package app.data

import android.content.Context
import app.core.TokenBatchInserter
import app.core.TokenDeleter
import app.core.TokenMapLoader
import app.core.TokenSaver
import app.core.ValidTokenLister
import com.zalvivia.app.wallpaper.database.AppDatabase
import java.security.MessageDigest

/** The local token wallet: signed rows of table token, through the use cases of app.core. */
class TokenRepository(context: Context) {
    val dao = AppDatabase.getDatabase(context).tokenDao()

    suspend fun loadTokenMap(): Map<String, String> = TokenMapLoader(this)()

    suspend fun insertTokens(keys: List<String>, value: String) = TokenBatchInserter(keys, this, value)()

    suspend fun listValidTokens(limit: Int): List<String> = ValidTokenLister(this, limit)()

    suspend fun saveToken(key: String, value: String) = TokenSaver(this, key, value)()

    suspend fun deleteToken(key: String) = TokenDeleter(this, key)()

    companion object {
        /** SHA-256 of key and state, in hex: a row whose state was changed outside the app no longer matches. */
        fun computeSignature(key: String, value: String): String =
            MessageDigest.getInstance("SHA-256").digest("$key:$value".toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
