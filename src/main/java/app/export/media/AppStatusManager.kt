package app.export.media

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

/** The video grid's process-wide state: whether the user's unlocked videos are listened to, and for whom. */
object AppStatusManager {
    @JvmField var initialized = false
    @JvmField var uid = ""
    val auth: FirebaseAuth get() = FirebaseAuth.getInstance()
    val database: DatabaseReference get() = FirebaseDatabase.getInstance().reference
}
