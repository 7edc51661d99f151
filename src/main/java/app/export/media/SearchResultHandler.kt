/*
 * Runs a two-step Firestore search. Mode 0 receives matching category documents and queries the
 * images tagged with any of them. That query's result goes to a new handler in mode 1, which saves
 * up to 20 random images to the view model and shows them.
 */
package app.export.media

import app.model.ImageDocument
import com.zalvivia.app.wallpaper.fragment.SearchFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot
import java.util.Collections

class SearchResultHandler(
    val fragment: SearchFragment,
    val mode: Int
) : (QuerySnapshot) -> Unit {
    override fun invoke(p1: QuerySnapshot) {
        when (mode) {
            0 -> onCategoriesFound(p1)
            else -> onImagesFound(p1)
        }
    }

    private fun onImagesFound(result: QuerySnapshot) {
        val shuffled = result.toMutableList()
        Collections.shuffle(shuffled)
        val randomItems = shuffled
            .take(20)
            .map {
                // Every image document needs app, img_high, img_low and name; a missing one throws
                // NullPointerException and stops the whole mapping.
                val app = it.get("app", DocumentReference::class.java)!!
                ImageDocument(
                    app,
                    it.getString("img_high")!!,
                    it.getString("img_low")!!,
                    it.getString("name")!!,
                    fragment.storageReference.child(it.getString("img_low")!!),
                    null,
                    null
                )
            }
            .toList()
        fragment.viewModel.saveCollection(randomItems.toMutableList())
        fragment.displayResults(randomItems, true)
    }

    private fun onCategoriesFound(result: QuerySnapshot) {
        val categories = result.map { it.reference }.toList()

        // No categories means no image query; an empty result is shown directly.
        if (categories.isNotEmpty()) {
            fragment.firestore
                .collection("images")
                .whereArrayContainsAny("categories", categories)
                .get()
                .addOnSuccessListener(OnSuccessListener(SearchResultHandler(fragment, 1)))
        } else fragment.displayResults(emptyList(), true)
    }
}
