// Glide's Preconditions and Util.isOnBackgroundThread under the names
// app/wallpaper/ui/MultiHandler.kt uses; both hand on to Glide.
package utils

object ThreadUtil {
    fun isBackgroundThread() = com.bumptech.glide.util.Util.isOnBackgroundThread()
}

object Preconditions {
    fun <T> checkNotNull(value: T?, message: String): T = com.bumptech.glide.util.Preconditions.checkNotNull(value, message)
}
