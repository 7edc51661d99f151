// Stand-in for a Firebase Common internal (GlobalLibraryVersionRegistrar, whose constructor is not public)
// that app/ads/MultiListener.kt names; no job reaches it.
package registry

class VersionRegistry(val kind: Int) {
    companion object {
        @JvmField
        var instance: VersionRegistry? = null
    }
}
