/*
 * Sets up a grid of category folders read from Firebase Storage under the configured environment's
 * categories folder. Configuring the grid picks a column count from the remote config or a
 * resource, then binds the folder's title, target and navigation functions to this fragment's own
 * methods and hands the properties to the shared grid base class.
 */
package app.export.media

import app.ads2.AppConfig
import app.model.FolderProperties
import com.zalvivia.app.wallpaper.R
import app.export.media.ItemReferenceMapper as ItemTargetFunction
import app.export.media.ItemPairFactory as ItemNavFunction

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.storage.FirebaseStorage

class CategoryFragment : WallpaperGridFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        WallpaperGridFragment.loadImages(this, 2)
    }

    override fun isGridLayout(): Boolean {
        viewModelCategory().buildItems(emptyList<Any>())
        // Only a configured count above one is used: 4 gives four columns, while 1 or 0 falls back
        // to the folder_grid_columns resource.
        if (AppConfig.l1LayoutColumns > 1L) {
            imagesRecyclerView.setLayoutManager(
                GridLayoutManager(requireContext(), AppConfig.l1LayoutColumns.toInt())
            )
        } else {
            imagesRecyclerView.setLayoutManager(
                GridLayoutManager(
                    requireContext(),
                    resources.getInteger(R.integer.folder_grid_columns)
                )
            )
        }

        val folderProperties = FolderProperties(FirebaseStorage.getInstance().reference.child(AppConfig.envPlaceholder + "/categories"))
        // The folders' titles, targets and navigation directions all come from methods of this
        // fragment instance through these wrappers.
        folderProperties.titleFunction = ItemTargetFunction(1, this, CategoryFragment::class.java, "getTitle", "getTitle(Lcom/google/firebase/storage/StorageReference;)Ljava/lang/String;", 0, 2)
        folderProperties.label = "category"
        folderProperties.target = ItemTargetFunction(1, this, CategoryFragment::class.java, "getTargetItem", "getTargetItem(Ljava/lang/String;)Ljava/lang/String;", 0, 3)
        folderProperties.action = ItemNavFunction(2, this, CategoryFragment::class.java, "navDirectionAction", "navDirectionAction(Ljava/lang/String;Ljava/lang/String;)Landroidx/navigation/NavDirections;", 0, 2)
        properties = folderProperties
        loadingMore = true

        // Returns true, where WallpaperFragment returns false.
        return true
    }
}
