/*
 * Builds the image screen's toolbar menu and handles its favorite and up-navigation actions.
 * Creating the menu gives the like item to the fragment and shows details for the reference whose
 * name matches the last path segment of the "item" argument. Selecting like flips the checked
 * state, launches toggleFavorite in the fragment's lifecycle scope and swaps the icon at once,
 * without waiting for the database write.
 */
package app.export.media

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ads2.AppConfig
import analytics.FavoriteEntity
import app.firebase.functions.AnalyticsLogger
import tracking.AnalyticsProvider
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.launch

class ImageMenuProvider(
    private val fragment: ImageFragment,
    private val imageDataArray: List<StorageReference>,
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_image, menu)
        fragment.menuItem = menu.findItem(R.id.action_like)
        val collectionItem = fragment.arguments?.getString("item")?.substringAfterLast('/')
        // An argument of "a/b/c.jpg" matches the name "c.jpg"; if no name matches, including when
        // the argument is absent, the first page's image is taken, as the pager opens on it.
        (imageDataArray.firstOrNull { it.name == collectionItem } ?: imageDataArray.first()).let { fragment.findImageByName(it) }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_like) {
            // The id is the URL's hashCode, so the same URL always maps to the same entity id.
            val favoriteEntity = FavoriteEntity(
                fragment.currentImageUrl.hashCode(),
                fragment.currentImageUrl
            )
            menuItem.isChecked = !menuItem.isChecked
            fragment.lifecycleScope.launch {
                fragment.toggleFavorite(menuItem, favoriteEntity)
            }
            menuItem.icon = ContextCompat.getDrawable(
                fragment.requireContext(),
                when (menuItem.isChecked) {
                    true -> R.drawable.ic_favorite
                    false -> R.drawable.ic_favorite_border
                }
            )

            if (menuItem.isChecked) {
                AnalyticsLogger.logSelectItem(AnalyticsProvider.get(), fragment.getParentPath(), "fv")
            }
        }

        if (menuItem.itemId == android.R.id.home) {
            return fragment.findNavController().navigateUp()
        }
        // Returns true for every other item, including ones this provider doesn't handle.
        return true
    }
}
