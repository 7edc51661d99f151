// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplayCallbacks (not served) with
// the one member app/wallpaper/ui/MultiHandler.kt calls; no job reaches it.
package callbacks

interface ImpressionCallbacks {
    fun impressionDetected()
}
