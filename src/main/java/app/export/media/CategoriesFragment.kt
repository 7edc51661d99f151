/*
 * Shows categories as a list rather than a grid. It observes the view model's folder list, lists
 * the categories_v2 storage folder, and hands that result to a CallbackHandler that also holds the
 * categories_external reference.
 */
package app.export.media

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.FolderProperties
import app.ui.CallbackHandler
import app.export.media.ObserverCallback as FragmentCallback
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import app.ads2.AppConfig

class CategoriesFragment : WallpaperGridFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val items = viewModel.folderList
        val callback = FragmentCallback(this, 6)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, even if the
        // fragment lives on.
        items.observe(viewLifecycleOwner) { callback.invoke(it) }
        val images = FirebaseStorage.getInstance().reference.child("prod_moreapps/categories_v2")
        val jsons = FirebaseStorage.getInstance().reference.child("prod_moreapps/categories_external")
        val task = images.listAll()
        val handler = CallbackHandler(4, this, jsons)
        task.addOnSuccessListener { handler.invoke(it) }
    }

    override fun isGridLayout(): Boolean {
        // Returns false so callers treat this screen as a list, after emptying the folder list,
        // setting a LinearLayoutManager and filling properties with method references.
        viewModel.updateFolderList(emptyList())
        imagesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        properties = FolderProperties().apply {
            filter = ::getTitle
            category = "category"
            targetItem = ::getTargetItem
            navAction = ::navDirectionAction
        }
        return false
    }

    // A category of another app is named "<app>-<title>-<storage root>": the title is its middle part.
    fun getTitle(reference: StorageReference) =
        ItemReferenceMapper(1, this, CategoriesFragment::class.java, "getTitle", "getTitle(Lcom/google/firebase/storage/StorageReference;)Ljava/lang/String;", 0, 5)(reference) as String

    fun getTargetItem(path: String) = AppConfig.normalizeName(path)

    fun navDirectionAction(item: String, title: String) = ActionTabFragmentToExternalItemsCollectionFragment(item, title)
}
