// Stand-ins for Glide's Util.isOnBackgroundThread and Preconditions under the names (utils.ThreadUtil,
// utils.Preconditions) that app/wallpaper/ui/MultiHandler.kt names; both hand on to Glide.
package utils

object ThreadUtil {
    fun isBackgroundThread() = com.bumptech.glide.util.Util.isOnBackgroundThread()
}

object Preconditions {
    fun <T> checkNotNull(value: T?, message: String): T = com.bumptech.glide.util.Preconditions.checkNotNull(value, message)
}
