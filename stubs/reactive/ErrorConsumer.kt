// Stand-in for an RxJava Consumer internal to Firebase In-App Messaging
// that app/ads/MultiListener.kt names; no job reaches it.
package reactive

interface ErrorConsumer {
    fun accept(o: Any)
}
