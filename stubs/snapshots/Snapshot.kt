// The Realtime Database snapshot under the name app/wallpaper/ui/MultiHandler.kt uses: the stand-in's.
package snapshots

typealias Snapshot = com.google.firebase.database.DataSnapshot
