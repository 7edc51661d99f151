// Stand-in for an obfuscated Google Mobile Ads internal (a future callback)
// that app/ads/uri/UriCallback.java and app/wallpaper/ui/MultiHandler.kt name; no job reaches it.
package com.google.android.gms.internal.ads

interface zzgcx<T> {
    fun zza(zza: Throwable)

    fun zzb(obj: T)
}
