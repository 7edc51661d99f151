// Stand-in for a Firebase Common internal (platforminfo LibraryVersion, package-private there)
// that app/ads/MultiListener.kt names; no job reaches it.
package registry

class LibraryVersion
