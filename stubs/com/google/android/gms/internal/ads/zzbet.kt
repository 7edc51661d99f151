// Stand-ins for an obfuscated Google Mobile Ads internal (the content-fetch flag)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package com.google.android.gms.internal.ads

class zzbet(private val value: Any) {
    fun zze(): Any = value

    companion object {
        @JvmField val zzb = zzbet(false)
    }
}
