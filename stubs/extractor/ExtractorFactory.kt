// Stand-in for a Media3 internal (an extractors factory)
// that app/ads/MultiListener.kt names; no job reaches it.
package extractor

interface ExtractorFactory {
    fun getDependencies(): Array<androidx.media3.extractor.Extractor>
}
