/*
 * Runs a Firestore search for categories that match the "query" argument and shows the results in
 * a fixed three-column grid. SearchResultHandler receives the successful snapshot.
 */
package com.zalvivia.app.wallpaper.fragment

import app.export.media.SearchToImageDirections
import app.model.ImageDocument
import androidx.recyclerview.widget.GridLayoutManager
import app.export.media.SearchResultHandler
import app.export.media.WallpaperGridFragment
import app.model.FolderProperties
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

class SearchFragment : WallpaperGridFragment() {

    val firestore = FirebaseFirestore.getInstance()
    val storageReference = FirebaseStorage.getInstance().reference

    override fun isGridLayout(): Boolean {
        (imagesRecyclerView).apply { layoutManager = GridLayoutManager(context, 3) }
        properties = FolderProperties(null).apply {
            title = "Search"
            type = "item"
            targetItem = this@SearchFragment::getTargetItem
            navAction = this@SearchFragment::navDirectionAction
        }
        // The query argument is required. Splitting on single spaces means "blue sky" matches
        // "blue" or "sky", and a doubled space adds an empty word.
        val value = arguments?.getString("query")!!


        // Categories whose keywords contain any word of the query
        val query = firestore.collection("categories")
            .whereArrayContainsAny("keywords", value.split(" "))
        // The search starts each time isGridLayout runs, and only a success listener is attached.
        query.get().addOnSuccessListener(SearchResultHandler(this, 0))


        return false
    }

    fun getTargetItem(path: String) = path

    fun navDirectionAction(item: String, title: String) = SearchToImageDirections(item, title)

    /** Shows the images found, or the empty text when there are none; a tap opens the image. */
    fun displayResults(items: List<ImageDocument>, prependExisting: Boolean) {
        updateItems(items, prependExisting)
        attachScrollListener(false)
    }
}
