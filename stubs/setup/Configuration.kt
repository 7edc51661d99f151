// Stand-in for an unidentified library configuration type
// that app/ads/MultiListener.kt names; no job reaches it.
package setup

class Configuration
