// Stand-in for an unidentified library marker interface
// that app/ads/MultiListener.kt names; no job reaches it.
package listeners

interface ValueListener
