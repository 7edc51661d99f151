/*
 * Removes a content uri when a Play services task fails, then hands the exception to the caller's
 * callback.
 */
package app.export.media

import android.content.ContentResolver
import android.net.Uri
import com.google.android.gms.tasks.OnFailureListener

/** Deletes the given uri before passing the failure on. */
class DeleteOnFailureListener(private val resolver: ContentResolver, private val uri: Uri, private val onFailureCallback: (Exception) -> Unit) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Deleting first means the callback runs only after the entry at the uri is gone.
        resolver.delete(uri, null, null)
        onFailureCallback(exception)
    }
}
