package app.export.media

import android.content.Intent
import android.net.Uri
import com.google.firebase.firestore.DocumentSnapshot
import com.zalvivia.app.wallpaper.fragment.ImageFragment

/**
 * kind 0: the image's "app" document has been read (ActionInvoker, the image detail's MORE action):
 * the Play listing of the app it names (field "package") opens. A document without one opens nothing.
 */
class C_2(private val kind: Int, private val fragment: ImageFragment) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val packageName = (result as DocumentSnapshot?)?.getString("package") ?: return
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}
