// Stand-in for a Glide internal (DiskCache.Writer) that app/measurement/SwitchingFactory.kt names
// as analytics.TokenDao; no job reaches it.
package analytics

interface TokenDao
