/*
 * Sets up a grid of video thumbnails from the environment's processed/thumbnails folder in
 * Firebase Storage. Configuring the grid picks the span count, installs a span lookup built on
 * this fragment, and binds target and navigation functions to this fragment's methods. While the
 * shared initialized flag is unset and a user is signed in, it attaches a listener to that user's
 * video entry in the realtime database. It then observes the view model's saved list for as long
 * as the view lives.
 */
package app.export.media

import app.ads2.AppConfig
import app.model.FolderProperties
import app.export.media.ItemReferenceMapper as ItemTargetFunction
import app.export.media.ItemPairFactory as ItemNavFunction
import app.export.media.GridSpanSizeLookup as VideoSpanSizeLookup
import app.export.media.CallbackObserver as ObserverWrapper

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.storage.FirebaseStorage

class VideoFragment : WallpaperGridFragment() {
    /** The video grid's column count; its ad rows are not placed by column (see columnCount). */
    var spanCount: Int = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        WallpaperGridFragment.loadImages(this, 1)
    }

    override fun isGridLayout(): Boolean {
        viewModelCategory().buildItems(emptyList<Any>())
        // A configured count above one wins; anything else, such as 1 or 0, gives three columns.
        val configuredColumns = if (AppConfig.videoColumns > 1L) AppConfig.videoColumns.toInt() else 3
        // spanCount keeps its default of 3 until this runs.
        this.spanCount = configuredColumns
        val layoutManager = GridLayoutManager(context, this.spanCount)
        layoutManager.spanSizeLookup = VideoSpanSizeLookup(this)
        imagesRecyclerView.layoutManager = layoutManager
        val storageReference = FirebaseStorage.getInstance().reference.child(AppConfig.envPlaceholder + "/processed/thumbnails")

        val folderProperties = FolderProperties(storageReference)
        folderProperties.label = "video"
        folderProperties.target = ItemTargetFunction(1, this, VideoFragment::class.java, "getTargetItem", "getTargetItem(Ljava/lang/String;)Ljava/lang/String;", 0, 10)
        folderProperties.action = ItemNavFunction(2, this, VideoFragment::class.java, "navDirectionAction", "navDirectionAction(Ljava/lang/String;Ljava/lang/String;)Landroidx/navigation/NavDirections;", 0, 8)
        folderProperties.label = "item"
        folderProperties.title = "Video"
        properties = folderProperties

        loadingMore = true
        allowedFilters = emptyList()
        viewModelCategory()
        viewLifecycleOwner.lifecycleScope

        if (!AppStatusManager.initialized) {
            // Listen to the signed-in user's video content once
            val currentUser = AppStatusManager.auth.currentUser
            // Without a signed-in user no listener is attached and the flag stays unset, so a
            // later view retries.
            if (currentUser != null) {
                val uid: String? = currentUser.uid
                if (uid != null) {
                    // Stored on the shared status object first, because the path below reads it
                    // back from there.
                    AppStatusManager.uid = uid
                    val reference = AppStatusManager.database
                        .child("apps/" + AppConfig.appId + "/user_content/" + AppStatusManager.uid + "/video")
                    val valueEventListener = ValueEventListenerHolder(26)
                    reference.addValueEventListener(valueEventListener)
                }
            }
            // Set only once a listener was added.
            AppStatusManager.initialized = currentUser != null
        }
        val unlockedVideos = viewModelCategory().saved
        val observerFunction = ObserverCallback(this, 7)
        // Bound to the view's lifecycle, so updates stop once the view is destroyed.
        unlockedVideos.observe(viewLifecycleOwner, ObserverWrapper(observerFunction, 7))

        return true
    }
}
