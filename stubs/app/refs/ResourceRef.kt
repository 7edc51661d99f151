// Stand-ins for a Glide internal (a weak resource reference)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.refs

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class ResourceRef(referent: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(referent, queue)
