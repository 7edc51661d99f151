// Stand-ins for Google Mobile Ads internals (ad-load failure and completion notifiers)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package app.ads

import com.google.android.gms.internal.ads.zzbmi

interface FailureListener {
    fun onFailedToLoad(code: Int)
}

class AdRequestState(@JvmField val listener: FailureListener?)

class AdLoadTask(@JvmField val request: AdRequestState)

class AdFailureNotifier(@JvmField val listener: FailureListener?)

class CompletionNotifier(@JvmField val callback: zzbmi?)
