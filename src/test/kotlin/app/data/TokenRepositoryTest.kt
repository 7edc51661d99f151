/*
 * Checks TokenRepository against its database under Robolectric. Tokens a, b and c are inserted as
 * pending and b is saved as valid. Then c is written through the dao as valid but signed for
 * pending. Deleting b must leave only a in the state map.
 */
package app.data

import analytics.Token
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenRepositoryTest {
    @Test
    fun pendingTokensAreValidatedListedAndRemoved() = runBlocking {
        val repository = TokenRepository(ApplicationProvider.getApplicationContext())
        repository.insertTokens(listOf("a", "b", "c"), "pending")
        repository.saveToken("b", "valid")
        // a row whose state was changed outside the app keeps its old signature and is dropped
        repository.dao.insert(Token("c", "valid", TokenRepository.computeSignature("c", "pending")))
        // Only b is listed: a is still pending, and c's stored signature does not match its valid
        // state.
        assertEquals(listOf("b"), repository.listValidTokens(5))
        repository.deleteToken("b")
        assertEquals(mapOf("a" to "pending"), repository.loadTokenMap())
    }
}
