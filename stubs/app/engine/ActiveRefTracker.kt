// Stand-ins for Glide internals (ActiveResources' reference queue and resource references)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.engine

import app.refs.ResourceRef
import java.lang.ref.ReferenceQueue

class ActiveRefTracker {
    @JvmField val referenceQueue = ReferenceQueue<Any>()
    fun release(ref: ResourceRef) {}
}
