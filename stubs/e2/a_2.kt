// Stand-in for an obfuscated list-adapter base class (e2.a_2) that app/ads/ui/InflatingListAdapter.kt extends;
// nothing creates that adapter, so no job reaches it.
package e2

open class a_2
