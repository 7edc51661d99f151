// Stand-ins for a Media3 internal (an extractor)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.extractor

interface StreamExtractor {
    fun release()
}
