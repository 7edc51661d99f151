// Stand-in for gRPC's Metadata (not served) that app/wallpaper/ui/MultiHandler.kt names; no job
// reaches it.
package headers

class Metadata
