/*
 * Shows the images of one sub-category item folder from Firebase Storage as a grid whose column
 * count comes from AppConfig. isGridLayout sets up the layout and the folder properties, and
 * onViewCreated only calls loadImages.
 */
package com.zalvivia.app.wallpaper.fragment

import app.export.media.ActionItemImagesToImageDirections
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.ads2.AppConfig
import app.export.media.GridSpanSizeLookup
import app.export.media.WallpaperGridFragment
import app.firebase.functions.AnalyticsLogger
import app.model.FolderProperties
import com.zalvivia.app.wallpaper.R
import com.google.firebase.storage.FirebaseStorage

class ItemsCollectionFragment : WallpaperGridFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadImages()
    }

    override fun isGridLayout(): Boolean {
        val gridColumns = AppConfig.l3LayoutColumns
        // Only values above 1 are used, so 4 gives four columns while 0 or 1 fall back to 3.
        columnCount = if (gridColumns > 1L) gridColumns.toInt() else 3
        (imagesRecyclerView.also { rv ->
            rv.layoutManager = GridLayoutManager(context, columnCount).apply {
                setSpanSizeLookup(GridSpanSizeLookup(this@ItemsCollectionFragment))
            }
        })
        val subcat = arguments?.getString("subcat")
        // subcatItems is required and throws if it is absent. A missing subcat becomes the text
        // "null" in the path below, for example env/<items>/null/text.
        val text = arguments?.getString("subcatItems")!!
        val itemName = AnalyticsLogger.capitalize(text)

        val storageRef = FirebaseStorage.getInstance().reference.child(
            AppConfig.envPlaceholder + "/" + getString(R.string.items) + "/" + subcat + "/" + text
        )
        properties = FolderProperties(storageRef).apply {
            this.subcat = subcat
            subcatItems = text
            name = itemName
            type = "item"
            title = itemName
            targetItem = this@ItemsCollectionFragment::getTargetItem
            navAction = this@ItemsCollectionFragment::navDirectionAction
        }
        return false
    }


    fun getTargetItem(path: String) = "${properties.subcat}/${properties.subcatItems}/$path"

    fun navDirectionAction(item: String, title: String) = ActionItemImagesToImageDirections(item, title)
}
