package helpers

import android.app.Activity
import android.content.Context

/** Writes a flag of the favourites menu (for example the live wallpaper changer) to the app's preferences. */
object SelectionStore {
    fun update(activity: Activity, key: String, value: Boolean) {
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
