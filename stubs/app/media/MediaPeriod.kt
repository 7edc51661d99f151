// Stand-ins for Media3 internals (ProgressiveMediaPeriod's sample queues and extractor holder)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.media

class DrmSession {
    fun release(eventDispatcher: Any?) {}
}

class SampleQueue {
    @JvmField var session: DrmSession? = null
    @JvmField var format: Any? = null
    @JvmField val eventDispatcher: Any? = null
    fun reset(resetUpstreamFormat: Boolean) {}
}

class ExtractorHolder {
    @JvmField var extractor: Any? = null
    @JvmField var input: Any? = null
}

class MediaPeriod {
    @JvmField val sampleQueues = ArrayList<SampleQueue>()
    @JvmField val extractorHolder = ExtractorHolder()
}
