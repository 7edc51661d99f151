/*
 * Shows the user's favourite wallpapers as a three-column grid and reacts to selecting them.
 * onCreate opens the app database and the settings store, then starts the settings load and the
 * favourites prefetch. onViewCreated adds the menu, starts two setup coroutines and observes the
 * view model's state. The companion helpers turn stored favourite paths into grid documents,
 * request their download URLs and load thumbnails with Glide.
 */
package app.export.media

import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.load.Key
import com.zalvivia.app.wallpaper.R
import app.ads2.SettingsData
import app.ads2.dataStore
import app.model.FolderProperties
import app.model.ImageDocument
import app.ui.MenuCallbacks
import app.export.media.ErrorListener as FavoriteFailureListener
import app.export.media.ItemReferenceMapper as ItemTargetFunction
import app.export.media.ItemPairFactory as ItemNavFunction
import app.export.media.CallbackObserver as ObserverWrapper
import app.export.media.SettingsLoader as OnCreateTask
import app.export.media.SyncCoroutine as OnViewCreatedTask
import app.export.media.LoadSettingsCoroutine as OnViewCreatedLateTask
import app.preferences.PreferenceKeys as SettingsDataStore
import app.ui.CallbackHandler as ThumbnailCallback
import app.ui.DispatchingHandler as ActivityResultHandler
import com.google.firebase.auth.FirebaseUser as AccountHolder
import dao.ImageDao as WallpaperDao

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.window.layout.WindowMetricsCalculator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.ads2.IncrementCounterCoroutine
import app.ads2.StoreDateTwoCoroutine
import app.firebase.functions.DialogUtils

class WallpaperFragment : WallpaperGridFragment() {
    /**
     * Set from the screen size class in isGridLayout and read by getThumbnailSize; it is false
     * until the grid is configured.
     */
    var isLargeScreen: Boolean = false
    lateinit var liveWallpaperItem: MenuItem
    lateinit var clearSelectionItem: MenuItem
    lateinit var removeFavoriteItem: MenuItem
    lateinit var tokensItem: MenuItem
    lateinit var wallpaperDao: WallpaperDao
    var accountHolder: AccountHolder? = null
    lateinit var settingsDataStore: SettingsDataStore
    /**
     * usageData reads this through an isInitialized check, returning null instead of throwing
     * while it is unassigned.
     */
    lateinit var settingsData: SettingsData

    /**
     * This is the root of the default Storage bucket; favourite names are resolved as children of
     * it.
     */
    val storage: StorageReference = FirebaseStorage.getInstance().reference

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, as the Activity Result API requires before the fragment starts.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 10)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        database = AppDatabase.Companion.getInstance(context)
        database.favoriteDao()
        this.wallpaperDao = database.wallpaperDao()
        this.defaultTitle = getString(R.string.title_fragment_wallpapers)
        this.settingsDataStore = SettingsDataStore(requireContext().dataStore)
        // The settings read runs off the main thread and uses settingsDataStore, which is why the
        // store is created on the line before.
        lifecycleScope.launch(Dispatchers.IO, block = OnCreateTask(this))
        // Favourites whose file is gone from storage are dropped.
        lifecycleScope.launch { PrefetchCoroutine(this@WallpaperFragment).execute() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so the menu provider is removed when the view is
        // destroyed.
        requireActivity().addMenuProvider(MenuCallbacks(this, 1), getViewLifecycleOwner())
        // These coroutines use the fragment's lifecycleScope, so they are cancelled only when the
        // fragment is destroyed. The state observer below follows the view's lifecycle instead.
        lifecycleScope.launch(block = OnViewCreatedTask(this))
        val state = viewModelCategory().state
        val observerFunction = ObserverCallback(this, 5)
        state.observe(viewLifecycleOwner, ObserverWrapper(observerFunction, 5))
        lifecycleScope.launch(block = OnViewCreatedLateTask(this))
    }

    override fun isGridLayout(): Boolean {
        // Masking keeps only the size class; large and xlarge count as large screens, while normal
        // and small do not.
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        this.isLargeScreen = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
        imagesRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        emptyTextView.setText(getString(R.string.warn_select_wallpaper))
        // No storage folder is given, unlike the category and video grids; the title and name are
        // set by hand instead.
        val folderProperties = FolderProperties(null)
        folderProperties.title = this.defaultTitle
        folderProperties.label = "item"
        folderProperties.target =
            ItemTargetFunction(
                1,
                this,
                WallpaperFragment::class.java,
                "getTargetItem",
                "getTargetItem(Ljava/lang/String;)Ljava/lang/String;",
                0,
                1,
            )
        folderProperties.action =
            ItemNavFunction(
                2,
                this,
                WallpaperFragment::class.java,
                "navDirectionAction",
                "navDirectionAction(Ljava/lang/String;Ljava/lang/String;)Landroidx/navigation/NavDirections;",
                0,
                1,
            )
        folderProperties.name = "Wallpapers"
        properties = folderProperties
        return false
    }

    /**
     * With a selection, the live wallpaper and remove-favourite actions show and tokens hide;
     * without one, the reverse. The menu items are lateinit, so this must not run before they are
     * assigned.
     */
    override fun onSelectionChanged(selected: Boolean) {
        liveWallpaperItem.setVisible(selected)
        removeFavoriteItem.setVisible(selected)
        tokensItem.setVisible(!selected)
        val drawableRes = when (selected) {
            true -> R.drawable.ic_selection_active
            false -> R.drawable.ic_selection_inactive
        }
        clearSelectionItem.setChecked(selected)
        clearSelectionItem.setIcon(
            ContextCompat.getDrawable(requireContext(), drawableRes),
        )
    }

    fun getThumbnailSize(): Pair<Int, Int> {
        val rect = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity()).bounds
        val width = rect.width()
        val height = rect.height()
        // Landscape on large screens uses the window as is, otherwise twice the width
        return if (width > height && this.isLargeScreen) {
            rect.width() to rect.height()
        } else {
            // For example, a 1080×2400 portrait window gives (2160, 2400). A 2400×1080 landscape
            // phone is not large, so it gives (4800, 1080). A large 2560×1600 landscape tablet
            // gives (2560, 1600).
            rect.width() * 2 to height
        }
    }

    /**
     * Asks the database for the DAO on each access rather than caching it.
     */
    val eventDao get() = database.eventDao()

    /** The storage paths of the selected favourites. */
    fun homeCollectionItems() = getSelectedPaths()

    companion object {
        // Rebuilds the view model's favourites from the favourite table, one document per row, in
        // the order getAll returns them; an empty table hands saveCollection an empty list.
        @JvmStatic
        suspend fun loadFavoriteItems(fragment: WallpaperFragment) {
            val all = fragment.database.favoriteDao().getAll()
            val names = all.map { it.name }
            // For example, "nature/leaf_low.jpg" gives the path "nature/leaf_high.jpg" and the
            // file name "leaf_low.jpg". Every "_low" is replaced, and the file name is the text
            // after the first slash; a name with no slash keeps its whole text.
            val documents = names.map { name ->
                ImageDocument(
                    null,
                    name.replace("_low", "_high"),
                    name,
                    name.substringAfter("/"),
                    fragment.storage.child(name),
                    null,
                    null,
                )
            }
            fragment.viewModelCategory().saveCollection(documents.toList())
        }

        // Starts one download URL request per favourite and returns without waiting. Success is
        // ignored; only a failure reaches FavoriteFailureListener, which gets the fragment and
        // that favourite.
        @JvmStatic
        suspend fun fetchFavoriteDownloadUrls(fragment: WallpaperFragment) {
            val all = fragment.database.favoriteDao().getAll()
            all.map { favorite ->
                val fullPath = fragment.storage.child(favorite.name)
                fullPath.downloadUrl.addOnFailureListener(FavoriteFailureListener(0, fragment, favorite))
            }
        }

        @JvmStatic
        fun loadThumbnail(
            context: Context,
            list: ArrayList<*>,
            holder: kotlin.jvm.internal.Ref.IntRef,
            integer: Int?,
            callback: ThumbnailCallback,
            extra: () -> Unit,
            ref: StorageReference,
            options: RequestOptions,
            signature: Any,
        ) {
            // signature must be a Glide Key, or the cast throws ClassCastException. fitCenter
            // comes after apply(options), so its scaling replaces any transformation set in
            // options. The resulting bitmap goes to a ThumbnailTarget holding the list, counter,
            // index and both callbacks.
            Glide.with(context)
                .asBitmap()
                .load(ref)
                .signature(signature as Key)
                .apply(options)
                .fitCenter()
                .into(ThumbnailTarget(list, holder, integer, callback, extra))
        }
    }

    // The live wallpaper changer's result (DispatchingHandler 10) and its review prompt.
    var usagePrompt: app.core.AppStatusManager? = null

    /**
     * Returns null until settingsData is assigned, so callers can check for settings without an
     * uninitialized-property exception.
     */
    val usageData
        get() = if (::settingsData.isInitialized) settingsData else null

    /** The picker opens as soon as the frames are saved (CallbackHandler 2): the loading indicator goes. */
    fun onWallpaperSaveStarted() {
        DialogUtils.showLoading(requireContext())
    }

    fun onWallpaperSaveFinished() {
        DialogUtils.hideLoading()
    }

    /**
     * Runs the date-storing coroutine as an edit on the settings store's own DataStore; the
     * function returns after the edit completes.
     */
    suspend fun recordPromptShown() {
        settingsDataStore.dataStore.edit(StoreDateTwoCoroutine(settingsDataStore, null) as suspend (MutablePreferences) -> Unit)
    }

    /**
     * Follows the same pattern as recordPromptShown, with the counter-incrementing coroutine as
     * the edit.
     */
    suspend fun recordWallpaperChange() {
        settingsDataStore.dataStore.edit(IncrementCounterCoroutine(settingsDataStore, null) as suspend (MutablePreferences) -> Unit)
    }

    /** The changer is done (result "success" or "cancel"): the selection it was built from ends. */
    fun deliverResult(result: String) {
        Log.d("WallpaperFragment", "WallpaperChanger: " + result)
        clearSelection()
    }
}
