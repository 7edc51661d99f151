/*
 * Collects a random sample of images from a storage folder tree as a listAll success callback. A
 * level with files adds up to three of them to pendingItems. A level without files lists up to
 * three random sub-folders, each with a new loader that shares the same list and expectedCount, so
 * every branch fills one list.
 */
package app.export.media

import app.model.ImageDocument
import com.zalvivia.app.wallpaper.fragment.ExternalItemsCollectionFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.ListResult
import java.util.Collections

class ExternalItemsLoader(
    val fragment: ExternalItemsCollectionFragment,
    val pendingItems: ArrayList<ImageDocument>,
    val expectedCount: Int
) : (ListResult) -> Unit {
    override fun invoke(p1: ListResult) {
        val files = p1.items
        val folders = p1.prefixes
        if (files.isNotEmpty()) {
            val shuffled = files.toMutableList()
            Collections.shuffle(shuffled)
            val documents = shuffled.take(3).map { fragment.toImageDocument(it) }
            for (document in documents) {
                pendingItems.add(document)
            }
            // Posts only when the shared list reaches exactly expectedCount; with expectedCount 6,
            // the second three-file folder to report triggers it.
            if (pendingItems.size == expectedCount) {
                fragment.viewModel.postItems(pendingItems)
            }
        } else {
            // No files at this level: descend into up to three random sub-folders
            val shuffled = folders.toMutableList()
            Collections.shuffle(shuffled)
            for (folder in shuffled.take(3)) {
                folder.listAll().addOnSuccessListener(
                    OnSuccessListener(ExternalItemsLoader(fragment, pendingItems, expectedCount))
                )
            }
        }
    }
}
