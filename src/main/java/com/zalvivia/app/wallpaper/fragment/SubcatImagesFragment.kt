/*
 * Shows the images of one category folder from Firebase Storage in a grid. isGridLayout picks the
 * column count, installs the grid layout and span lookup, and fills the folder properties from the
 * "subcat" and "title" arguments. onViewCreated then calls loadImages.
 */
package com.zalvivia.app.wallpaper.fragment

import app.export.media.ActionSubcatImagesFragmentToImageFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.ads2.AppConfig
import app.export.media.GridSpanSizeLookup
import app.export.media.WallpaperGridFragment
import app.firebase.functions.AnalyticsLogger
import app.model.FolderProperties
import com.zalvivia.app.wallpaper.R
import com.google.firebase.storage.FirebaseStorage

class SubcatImagesFragment : WallpaperGridFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadImages()
    }

    override fun isGridLayout(): Boolean {
        val s = AppConfig.l2LayoutColumns
        // Values above 1 take priority, so 3 gives three columns, while 0 or 1 fall back to the
        // image_grid integer resource.
        val columnCount = if (s > 1) s.toInt() else resources.getInteger(R.integer.image_grid)
        (imagesRecyclerView.also { it.layoutManager = GridLayoutManager(requireContext(), columnCount) })
            .run {
                // The local columnCount shadows the fragment property, so the qualified receiver
                // is needed to store the chosen count on the fragment.
                this@SubcatImagesFragment.columnCount = columnCount
                (layoutManager as GridLayoutManager).apply {
                    setSpanSizeLookup(GridSpanSizeLookup(this@SubcatImagesFragment))
                }
            }
        val subcatName = arguments?.getString("subcat")
        val folderTitle = arguments?.getString("title")
        val categoryRef = FirebaseStorage.getInstance().reference.child(
            AppConfig.envPlaceholder + "/" + getString(R.string.categories) + "/" + subcatName
        )
        properties = FolderProperties(categoryRef).apply {
            subcat = subcatName
            name = folderTitle
            navAction = this@SubcatImagesFragment::navDirectionAction
            targetItem = this@SubcatImagesFragment::getTargetItem
        }
        properties.apply {
            type = "item"
            // Throws if the "subcat" argument is missing, even though the storage path above has
            // already been built with it.
            title = AnalyticsLogger.capitalize(subcatName!!)
        }
        return false
    }



    fun getTargetItem(path: String) = "${properties.subcat}/$path"

    fun navDirectionAction(item: String, title: String) = ActionSubcatImagesFragmentToImageFragment(item, title)
}
