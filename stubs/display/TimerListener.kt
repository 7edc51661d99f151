// Stand-ins for Firebase In-App Messaging Display internals (RenewableTimer.Callback and its log)
// that app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package display

interface TimerListener {
    fun onTimerFinished()
}

object DisplayLog {
    fun debug(message: String) {
        android.util.Log.i("FIAM.Display", message)
    }
}
