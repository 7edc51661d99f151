// Stand-in for a Google Mobile Ads internal (the signal generator's tracked-URL state and pinger)
// that app/ads/uri/UriCallback.java names; no job reaches it.
package app.ads.uri

import android.net.Uri
import java.util.concurrent.atomic.AtomicInteger

class ClickTracker {
    class UrlPinger {
        fun zzd(url: String, a: Any?, b: Any?, c: Any?) {}
    }

    @JvmField var pingUris = false
    @JvmField var pingCountedUris = false
    @JvmField val primaryHosts = ArrayList<String>()
    @JvmField val primaryPaths = ArrayList<String>()
    @JvmField val countedHosts = ArrayList<String>()
    @JvmField val countedPaths = ArrayList<String>()
    @JvmField val matchCount = AtomicInteger()
    @JvmField val urlPinger = UrlPinger()
    @JvmField var markerParameter = ""

    companion object {
        @JvmStatic
        fun isTracked(uri: Uri, hosts: List<*>, paths: List<*>): Boolean =
            hosts.any { uri.host?.endsWith(it as String) == true } && paths.any { uri.path?.contains(it as String) == true }

        @JvmStatic
        fun withQueryParameter(uri: Uri, name: String, value: String): Uri =
            uri.buildUpon().appendQueryParameter(name, value).build()
    }
}
