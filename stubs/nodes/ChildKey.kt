// Stand-in for a Realtime Database internal (ChildKey, one key of a path) that
// app/wallpaper/ui/MultiHandler.kt names when it writes the daily reward's notified flag.
package nodes

class ChildKey(val key: String)
