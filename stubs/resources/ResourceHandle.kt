// Stand-in for a Glide internal (Resource, used raw)
// that app/helper/AppHelper.kt names; no job reaches it.
package resources

interface ResourceHandle {
    fun get(): Any
}
