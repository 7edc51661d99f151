// Stand-ins for Firebase common internals (FirebaseOptions and FirebaseException under invented names)
// that app/firebase/functions/DelegatingProvider.kt and FunctionsException.kt name; no job reaches them.
package core

class AppOptions(@JvmField val projectId: String?)

open class AppException : Exception {
    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
