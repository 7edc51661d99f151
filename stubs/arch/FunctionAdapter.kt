// Stand-in for an unidentified library functional interface
// that app/ads/MultiListener.kt names; no job reaches it.
package arch

interface FunctionAdapter {
    fun apply(o: Any): Any?
}
