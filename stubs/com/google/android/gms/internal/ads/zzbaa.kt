// Stand-ins for an obfuscated Google Mobile Ads internal (the content monitor)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package com.google.android.gms.internal.ads

class zzbaa {
    fun zzd() {}
}
