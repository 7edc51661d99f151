// Stand-in for an okio internal (Path.name; okio is not on the class path)
// that app/helper/AppHelper.kt names; no job reaches it.
package paths

interface ResourcePath {
    fun name(): String
}
