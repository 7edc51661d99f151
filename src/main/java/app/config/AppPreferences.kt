/*
 * Wraps the private "app_preferences" SharedPreferences file so callers hold one object instead of
 * the raw preferences.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences

/** The app's plain shared preferences. */
class AppPreferences(val preferences: SharedPreferences) {
    companion object {
        @JvmStatic
        fun from(context: Context) = AppPreferences(context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE))
    }
}
