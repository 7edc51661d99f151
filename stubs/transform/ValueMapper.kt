// Stand-in for an unidentified library functional interface (AppLovin/RxJava style)
// that app/ads/MultiListener.kt names; no job reaches it.
package transform

interface ValueMapper {
    fun apply(o: Any): Any?
}
