/*
 * Lists images stored for the app named by the "cat" argument in Firebase Storage and shows them
 * in a two-column grid. isGridLayout reads the "cat" and "title" arguments, fixes appName and
 * appFlavor and builds the folder properties. onViewCreated then observes the view model's items
 * and starts one listAll per candidate folder, giving each its own list. createItem turns a listed
 * reference into an ImageDocument with high and low paths, a store link and a display title.
 */
package com.zalvivia.app.wallpaper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.helper.AppHelper
import app.export.media.GridSpanSizeLookup
import app.export.media.ActionExternalItemsCollectionFragmentToImageFragment
import app.export.media.WallpaperGridFragment
import app.firebase.functions.AnalyticsLogger
import app.model.FolderProperties
import app.model.ImageDocument
import app.ui.CallbackHandler
import app.export.media.ObserverCallback as FragmentCallback
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

class ExternalItemsCollectionFragment : WallpaperGridFragment() {

    /**
     * Set only in isGridLayout from the "cat" argument, and read by onViewCreated and createItem,
     * so isGridLayout must have run first or a lateinit error is thrown.
     */
    private lateinit var appName: String
    private lateinit var appFlavor: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.data.observe(viewLifecycleOwner, FragmentCallback(this, 4))

        // Prevents the listings from starting again when the view is recreated, and skips the work
        // while the fragment is detached or being removed.
        if (loadRequested || !isAdded || isRemoving) return
        loadRequested = true

        // Three roots combined with three folders give nine paths, for example "prod_v2_" plus the
        // W result plus "/" plus "subcat_items_images_low".
        val types = listOf("prod_","prod_v2_","prod_moreapps/external_apps/")
        val items = listOf("cat_items_images_low","subcat_items_images_low","items_images_low")
        // Every storage root of the external app combined with every image folder
        val folderPaths = types.flatMapTo(mutableListOf()) { prefix ->
            items.map { v ->
                StringBuilder()
                    .append(prefix)
                    .append(appName.substringAfterLast("-"))
                    .append('/')
                    .append(v)
                    .toString()
            }
        }

        val storage = FirebaseStorage.getInstance()
        val refs = folderPaths.map { storage.reference.child(it) }
        refs.forEach { ref ->
            val tempList = mutableListOf<ImageDocument>()
            viewModel.loadItems(tempList)
            ref.listAll().addOnSuccessListener { CallbackHandler(1, this, tempList)(it) }
        }
    }

    override fun isGridLayout(): Boolean {
        columnCount =  2
        (imagesRecyclerView.also {
            it.layoutManager = GridLayoutManager(context, columnCount).apply {
                setSpanSizeLookup(GridSpanSizeLookup(this@ExternalItemsCollectionFragment))
            }
        })
        // The "cat" argument is required and throws if it is absent. A missing "title" is appended
        // as the text "null", which gives "More-null".
        arguments?.getString("cat")!!.run {
            appName  = this
            appFlavor = appName.substringBefore("-").replace("_", "")
        }
        properties = FolderProperties(null).apply {
            title =buildString {
                append("More-")
                append(arguments?.getString("title"))
            }
            type = "item"
            targetItem = this@ExternalItemsCollectionFragment::getTargetItem
            navAction = this@ExternalItemsCollectionFragment::navDirectionAction
            name = arguments?.getString("title")
        }
        return false
    }

    fun createItem(item: StorageReference): ImageDocument {
        // Every "_low" in the path becomes "_high", for example "prod_/x/items_images_low/a.jpg"
        // gives "prod_/x/items_images_high/a.jpg".
        val highPath = item.path.replace("_low", "_high")
        val lowPath = item.path
        val name = item.name
        // Builds the store listing address whose package ends in appFlavor, followed by a referrer
        // query tagged "more-" plus appFlavor.
        val appUrl = buildString {
            append("https://play.google.com/store/apps/details?id=com.zalvivia.app.wallpaper.")
            append(appFlavor)
            append("&")
            append(AppHelper.buildReferrerQuery("more-$appFlavor"))
        }
        val appTitle = appName.substringAfter("-", appName).substringBefore("-")
            .replace("_"," ")
            .run { AnalyticsLogger.capitalize(this) }
        return ImageDocument(app = null, imgHigh = highPath, imgLow = lowPath, name = name, url = appUrl, appName = appTitle, imgRef = item)
    }

    fun toImageDocument(item: StorageReference) = createItem(item)

    fun getTargetItem(path: String) = path

    fun navDirectionAction(item: String, title: String) = ActionExternalItemsCollectionFragmentToImageFragment(item, title)


}
