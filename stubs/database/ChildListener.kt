// The Realtime Database names that app/wallpaper/ui/MultiHandler.kt uses, pointed at the database
// stand-in: its reference, error and exception, and ChildEventListener under the callback names that
// file gives it (handleEvent = onChildAdded, showDailyRewardDialog = onChildChanged, onEventClosed =
// onChildRemoved, onEventReceived = onChildMoved, onError = onCancelled).
package database

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot

typealias Reference = com.google.firebase.database.DatabaseReference
typealias DatabaseError = com.google.firebase.database.DatabaseError
typealias DatabaseException = com.google.firebase.database.DatabaseException

interface ChildListener : ChildEventListener {
    fun handleEvent(snapshot: DataSnapshot, previousName: String?)

    fun showDailyRewardDialog(snapshot: DataSnapshot)

    fun onEventClosed(snapshot: DataSnapshot?)

    fun onEventReceived(snapshot: DataSnapshot?)

    fun onError(error: DatabaseError)

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) = handleEvent(snapshot, previousChildName)

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = showDailyRewardDialog(snapshot)

    override fun onChildRemoved(snapshot: DataSnapshot) = onEventClosed(snapshot)

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) = onEventReceived(snapshot)

    override fun onCancelled(error: DatabaseError) = onError(error)
}
