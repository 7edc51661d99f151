// Stand-ins for Firebase App Check interop internals (AppCheckTokenResult and the token listener
// registry) that app/firebase/functions/AppCheckTokenHandler.kt names; no job reaches them.
package tokens

import app.firebase.functions.AppCheckTokenListener

class TokenResult(@JvmField val token: String?, @JvmField val error: Exception?)

interface TokenSource {
    fun addTokenListener(listener: AppCheckTokenListener)
}
