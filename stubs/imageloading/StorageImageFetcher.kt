// Stand-in for FirebaseUI Storage's Glide fetcher of a StorageReference, whose stream-success body is merged into
// app/export/media/StorageSuccessListener.kt (kind 1); nothing creates that kind, so no job reaches it.
package imageloading

import java.io.InputStream

class StorageImageFetcher {
    var data: InputStream? = null
}
