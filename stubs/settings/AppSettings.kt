// Stand-in for a Firebase Crashlytics internal (its fetched Settings) that
// app/wallpaper/ui/MultiHandler.kt names; no job reaches it.
package settings

class AppSettings
