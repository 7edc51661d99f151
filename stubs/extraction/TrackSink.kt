// Stand-in for a Media3 internal (ExtractorOutput, with seekMap named seekIndex)
// that app/helper/AppHelper.kt names; no job reaches it.
package extraction

interface TrackSink {
    fun track(id: Int, type: Int): androidx.media3.extractor.TrackOutput

    fun endTracks()

    fun seekIndex(index: androidx.media3.extractor.SeekMap)
}
