/*
 * Turns a path or storage reference into the item key or display title a fragment needs, as a
 * one-argument function reference whose mode selects the conversion. Modes 0, 1, 7 and 8 return
 * the path unchanged after checking the receiver type. Modes 4 and 9 prefix it with the receiver's
 * folder properties. The rest run names through AppConfig.normalizeName.
 */
package app.export.media

import app.ads2.AppConfig
import app.firebase.functions.AnalyticsLogger
import com.zalvivia.app.wallpaper.fragment.ExternalItemsCollectionFragment
import com.zalvivia.app.wallpaper.fragment.ItemsCollectionFragment
import com.zalvivia.app.wallpaper.fragment.SearchFragment
import com.zalvivia.app.wallpaper.fragment.SubcatImagesFragment
import com.google.firebase.storage.StorageReference
import kotlin.jvm.internal.FunctionReferenceImpl

class ItemReferenceMapper(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val mode: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val path = p1 as String
                receiver as ExternalItemsCollectionFragment
                path
            }
            1 -> {
                val path = p1 as String
                receiver as WallpaperFragment
                path
            }
            2 -> {
                val reference = p1 as StorageReference
                receiver as CategoryFragment
                AnalyticsLogger.capitalize(AppConfig.normalizeName(reference.name))
            }
            3 -> {
                val path = p1 as String
                receiver as CategoryFragment
                AppConfig.normalizeName(path)
            }
            4 -> {
                val path = p1 as String
                // With subcat "a" and subcatItems "b", the path "c.jpg" becomes "a/b/c.jpg".
                val fragment: WallpaperGridFragment = receiver as ItemsCollectionFragment
                "${fragment.properties.subcat}/${fragment.properties.subcatItems}/$path"
            }
            5 -> {
                val reference = p1 as StorageReference
                receiver as CategoriesFragment
                // For a normalized name "x-dark_night-7" the title text is "dark night"; with a
                // single dash only the part after it is kept, and with no dash the whole name is
                // kept.
                val name = AppConfig.normalizeName(reference.name)
                // Keep the part between the first and the last dash as the title
                AnalyticsLogger.capitalize(
                    name.substringAfter("-", name).substringBeforeLast("-").replace("_", " ")
                )
            }
            6 -> {
                val path = p1 as String
                receiver as CategoriesFragment
                AppConfig.normalizeName(path)
            }
            7 -> {
                val path = p1 as String
                receiver as MainCollectionFragment
                path
            }
            8 -> {
                val path = p1 as String
                receiver as SearchFragment
                path
            }
            9 -> {
                val path = p1 as String
                "${(receiver as SubcatImagesFragment).properties.subcat}/$path"
            }
            else -> {
                val path = p1 as String
                // Looks up the filter whose resName equals the path; a null filter list or no
                // match leaves the label null.
                val data = (receiver as VideoFragment).allowedFilters
                var label: String? = null
                if (data != null) {
                    label = data.firstOrNull { it.resName == path }?.resKey
                }
                if (label != null) {
                    // With a match the result is the normalized path, a pipe and the filter's
                    // resKey, for example ending in "|k" for resKey "k".
                    AppConfig.normalizeName(path) + "|" + label
                } else {
                    AppConfig.normalizeName(path)
                }
            }
        }
    }
}
