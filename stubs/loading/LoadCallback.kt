// Stand-in for a Glide internal (FactoryPools' list resetter)
// that app/helper/AppHelper.kt names; no job reaches it.
package loading

interface LoadCallback {
    fun clear(o: Any)

    fun begin()
}
