// Stand-in for a Firebase Common internal (DefaultUserAgentPublisher, whose constructor is not public)
// that app/ads/MultiListener.kt names; no job reaches it.
package registry

class VersionPublisher(@JvmField val versions: Set<LibraryVersion>, @JvmField val registry: VersionRegistry)
