package app.export.media

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.ui.CallbackHandler
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

/**
 * Copies [file] into [output], then clears the pending flag of the media entry at [uri].
 * Any failure is passed to [onError]; [onComplete] runs only after success.
 */
class PendingMediaCopy(
    val file: File?,
    val values: ContentValues,
    val resolver: ContentResolver,
    val uri: Uri,
    val onError: (Exception) -> Any?,
    val onComplete: () -> Unit,
    val output: OutputStream?
) : (Any) -> Unit {
    /** With a completion that is handed the uri of the saved entry. */
    constructor(file: File?, values: ContentValues, resolver: ContentResolver, uri: Uri, onError: (Exception) -> Any?, onComplete: (Uri?) -> Unit, output: OutputStream?) :
        this(file, values, resolver, uri, onError, { -> onComplete(uri) }, output)

    /**
     * The callback argument is ignored; only the fixed file, output and uri are used.
     */
    override fun invoke(result: Any) {
        // A null file raises here through the non-null assertion and is reported as an error
        // before anything is written or updated.
        val _file = try { FileInputStream(file!!) } catch (ex: Exception) {
            onError(ex)
            return
        }
        try {
            // When output is null nothing is copied, yet the pending flag is still cleared and
            // onComplete still runs.
            _file.use { `in` -> output?.use { out -> `in`.copyTo(out) } }
            // IS_PENDING exists only from Android Q, so older versions skip the update and
            // complete right after the copy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing first makes the update change only the pending flag.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
        } catch (ex: Exception) {
            onError(ex)
            return
        }
        onComplete()
    }
}
