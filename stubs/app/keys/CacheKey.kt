// Stand-in for a Glide internal (Key) that app/measurement/SwitchingFactory.kt names; no job reaches it.
package app.keys

interface CacheKey
