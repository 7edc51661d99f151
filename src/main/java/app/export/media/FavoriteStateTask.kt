/*
 * Looks up the favourite row for a storage file and syncs the fragment's favourite menu item,
 * checking it and showing the pink heart when a row exists.
 */
package app.export.media

import androidx.core.content.ContextCompat
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import com.google.firebase.storage.StorageReference

/** Checks the favourite menu item when the image is stored as a favourite. */
class FavoriteStateTask(
    private val fragment: ImageFragment,
    private val storageReference: StorageReference
) {
    suspend fun run() {
        // The key is the Int hash of the full path, so it must match the hash used when the
        // favourite was stored.
        val uid = storageReference.path.hashCode()
        val item = fragment.favoriteDao.findByUid(uid)
        fragment.menuItem?.let { menuItem ->
            menuItem.isChecked = item != null
            val drawableRes = if (menuItem.isChecked) R.drawable.ic_favorite else R.drawable.ic_favorite_border
            menuItem.icon = ContextCompat.getDrawable(fragment.requireContext(), drawableRes)
        }
    }
}
