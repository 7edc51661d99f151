// Stand-in for an obfuscated Google Mobile Ads internal (a future callback)
// that app/ads/uri/UriCallback.java names; no job reaches it.
package com.google.android.gms.internal.ads

interface zzgcx {
    fun zza(zza: Throwable)

    fun zzb(obj: Any?)
}
