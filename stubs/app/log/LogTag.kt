// Stand-in for a Google Mobile Ads internal (the client log level)
// that app/ads/uri/UriCallback.java names; no job reaches it.
package app.log

object LogTag {
    @JvmField
    var level = 0
}
