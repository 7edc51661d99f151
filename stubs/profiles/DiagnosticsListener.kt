// Stand-in for an AndroidX ProfileInstaller internal (a diagnostics callback)
// that app/helper/AppHelper.kt names; no job reaches it.
package profiles

interface DiagnosticsListener {
    fun put(index: Int, value: Any?)
}
