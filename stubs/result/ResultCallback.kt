// Stand-in for an unidentified library result callback
// that app/ads/MultiListener.kt names; no job reaches it.
package result

interface ResultCallback {
    fun onResultReceived(o: Any)
}
