// Stand-ins for Firebase Analytics (play-services-measurement) flag holders that
// app/measurement/SwitchingFactory.kt reads; Analytics is not served and no job reaches them.
package com.google.android.gms.internal.measurement

object zzpb {
    @JvmStatic fun zzf() = false
    @JvmStatic fun zzL() = 0L
    @JvmStatic fun zzm() = 0L
    @JvmStatic fun zzn() = 0L
    @JvmStatic fun zzN() = false
    @JvmStatic fun zzT() = 0L
    @JvmStatic fun zzag() = false
    @JvmStatic fun zzai() = false
    @JvmStatic fun zzaq() = false
    @JvmStatic fun zzat() = false
}

object zzph {
    @JvmStatic fun zzc() = false
}

object zzpt {
    @JvmStatic fun zzb() = false
}

object zzqo {
    @JvmStatic fun zzc() = 0L
    @JvmStatic fun zzg() = false
}
