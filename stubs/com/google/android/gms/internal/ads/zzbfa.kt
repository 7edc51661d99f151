// Stand-in for obfuscated Google Mobile Ads internals (start-up flags and the adapter creator)
// that app/ui/AdsInitContinuation.java names; every flag is off.
package com.google.android.gms.internal.ads

import android.content.Context

class zzbfa(private val value: Boolean) {
    fun zze(): Boolean = value

    companion object {
        @JvmField val zza = zzbfa(false)

        @JvmField val zzb = zzbfa(false)
    }
}

class zzbct

class zzbpk
