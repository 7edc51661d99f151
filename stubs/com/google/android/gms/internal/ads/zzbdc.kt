// Stand-in for an obfuscated Google Mobile Ads internal (the flag registry; each flag has a default)
// that app/ads/uri/UriCallback.java and app/ui/AdsInitContinuation.java name; no job reaches it.
package com.google.android.gms.internal.ads

class zzbdc(@JvmField val defaultValue: Any?) {
    companion object {
        @JvmField
        val zzhD = zzbdc(false)

        @JvmField
        val zzlt = zzbct()

        @JvmStatic
        fun zza(context: android.content.Context) {}
    }
}
