package app.export.media

import android.util.Log
import app.model.PremiumData
import app.viewmodel.CategoryViewModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Kind 26: the videos the user unlocked (apps/<appId>/user_content/<uid>/video, one child per
 * resKey holding its resName) are published to the video grid.
 */
class ValueEventListenerHolder(private val kind: Int) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        val unlocked = snapshot.children.mapNotNull { child ->
            val resName = child.child("resName").getValue(String::class.java) ?: return@mapNotNull null
            PremiumData(resName, child.key ?: return@mapNotNull null)
        }
        CategoryViewModel.unlocked.postValue(unlocked)
    }

    override fun onCancelled(error: DatabaseError) {
        Log.w("ContentValues", "user content listener cancelled: " + error.message)
    }
}
