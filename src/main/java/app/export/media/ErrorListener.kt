/*
 * Failure callback whose handling is chosen by kind: 0 reads first and second as a wallpaper
 * fragment and a favorite, and any other value reads them as an optional filter config and a list
 * state. The casts throw ClassCastException when the constructor arguments do not match kind.
 */
package app.export.media

import android.util.Log
import app.export.media.FavoriteDeleter as MissingFavoriteCoroutine
import app.export.media.MainCollectionFragment as ListState
import com.google.firebase.functions.FirebaseFunctionsException
import analytics.FavoriteEntity
import analytics.FilterConfig
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.launch

class ErrorListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                val fragment = first as WallpaperFragment
                val favorite = second as FavoriteEntity

                // The stored file behind this favorite is gone
                if (e.message?.contains("does not exist", ignoreCase = false) == true) {
                    fragment.lifecycleScope.launch {
                        MissingFavoriteCoroutine(fragment, favorite).execute()
                        WallpaperFragment.loadFavoriteItems(fragment)
                    }
                }
            }

            else -> {
                val config = first as FilterConfig?
                val state = second as ListState

                // Only Cloud Function failures get a warning log; other exceptions are not logged.
                if (e is FirebaseFunctionsException) {
                    val code = e.code
                    val details = e.details
                    Log.w("ContentValues", "firebaseFunctions error: $code, $details")
                }
                // Whatever the error, a non-null config still pushes its data into the list state;
                // a null config leaves the state unchanged.
                config?.let { state.updateData(it.data) }
            }
        }
    }
}
