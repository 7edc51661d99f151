/*
 * Builds the navigation action for an item and its title as a two-argument function reference
 * whose mode picks the target screen. Each branch first casts the bound receiver to the fragment
 * type of that mode, so a receiver that does not fit the mode throws ClassCastException before any
 * action is built.
 */
package app.export.media

import com.zalvivia.app.wallpaper.fragment.ExternalItemsCollectionFragment
import com.zalvivia.app.wallpaper.fragment.ItemsCollectionFragment
import com.zalvivia.app.wallpaper.fragment.SearchFragment
import com.zalvivia.app.wallpaper.fragment.SubcatImagesFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class ItemPairFactory(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val mode: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments must be non-null strings; anything else fails the cast.
        val item = p1 as String
        val title = p2 as String
        return when (mode) {
            0 -> {
                receiver as ExternalItemsCollectionFragment
                ActionExternalItemsCollectionFragmentToImageFragment(item, title)
            }
            1 -> {
                receiver as WallpaperFragment
                ActionTabFragmentToImageFragment(item, title)
            }
            2 -> {
                receiver as CategoryFragment
                ActionTabFragmentToSubcatImagesFragment(item, title)
            }
            3 -> {
                receiver as ItemsCollectionFragment
                ActionItemImagesToImageDirections(item, title)
            }
            4 -> {
                receiver as CategoriesFragment
                ActionTabFragmentToExternalItemsCollectionFragment(item, title)
            }
            5 -> {
                receiver as MainCollectionFragment
                // Gives the same action type as mode 1, checked against a different receiver.
                ActionTabFragmentToImageFragment(item, title)
            }
            6 -> {
                receiver as SearchFragment
                SearchToImageDirections(item, title)
            }
            7 -> {
                receiver as SubcatImagesFragment
                ActionSubcatImagesFragmentToImageFragment(item, title)
            }
            else -> {
                // Any mode other than 0 to 7, negative ones included, lands in this branch.
                receiver as VideoFragment
                ActionTabFragmentToVideoPreviewFragment(item, title)
            }
        }
    }
}
