// Stand-in for an obfuscated Google Mobile Ads internal (a remote URL-update listener)
// that app/ads/uri/UriCallback.java names; no job reaches it.
package com.google.android.gms.internal.ads

import android.os.RemoteException

interface zzbud {
    @Throws(RemoteException::class)
    fun zze(message: String)

    @Throws(RemoteException::class)
    fun zzf(uris: List<*>)
}
