/*
 * Moves the fragment's redeem request onto a background I/O thread and suspends the caller until
 * requestRedeem returns.
 */
package app.export.media

import com.zalvivia.app.wallpaper.fragment.ImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Run the token redeem on the I/O dispatcher. */
suspend fun ImageFragment.redeemToken(data: Map<String, Any>?) {
    withContext(Dispatchers.IO) { redeemTokenCoordinator.requestRedeem(data) }
}
