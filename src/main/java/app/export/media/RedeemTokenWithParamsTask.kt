/*
 * Sends the given params to the fragment's redeem coordinator on the IO dispatcher; the result, if
 * any, is discarded and nothing else happens.
 */
package app.export.media

import com.zalvivia.app.wallpaper.fragment.ImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedeemTokenWithParamsTask(
    private val fragment: ImageFragment,
    private val params: Map<String, Any>
) {
    suspend fun run() {
        val coordinator = fragment.redeemTokenCoordinator
        withContext(Dispatchers.IO) {
            coordinator.redeemWithParams(params)
        }
    }
}
