// Stand-in for a Firebase Functions internal (HttpsCallableResult; Cloud Functions is not served)
// that app/ads/MultiListener.kt names; no job reaches it.
package app.firebase.functions

class CallableResult(@JvmField val data: Any?)
