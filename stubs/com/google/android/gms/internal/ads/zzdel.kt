// Stand-in for an obfuscated Google Mobile Ads internal (the receiver of a future's result or error)
// that app/wallpaper/ui/MultiHandler.kt names; no job reaches it.
package com.google.android.gms.internal.ads

import ads.AdResult

interface zzdel {
    fun zza(result: AdResult)

    fun zzb(error: String?)
}
