// Stand-in for a Google Mobile Ads internal (the SDK's flag store, answering each flag's default)
// that app/ads/uri/UriCallback.java names; no job reaches it.
package app.ads.config

import com.google.android.gms.internal.ads.zzbdc

class AdsConfig {
    class Flags {
        fun zzb(flag: zzbdc): Any? = flag.defaultValue
    }

    @JvmField
    val flags = Flags()

    companion object {
        @JvmField
        val instance = AdsConfig()
    }
}
