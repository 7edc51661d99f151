// Stand-ins for an obfuscated Google Mobile Ads internal (a remote callback)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package com.google.android.gms.internal.ads

interface zzbmi {
    fun zzb(statuses: List<*>)
}
