// Stand-in for a Google Mobile Ads internal result type that app/wallpaper/ui/MultiHandler.kt casts
// to; no job reaches it.
package ads

class AdResult
