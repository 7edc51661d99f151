/*
 * Shows a swipeable pager of wallpaper images with ad pages mixed in and a dot indicator, and lets
 * the user save the current image to the device or set it as wallpaper. The "title" argument picks
 * one of three view-model lists to show: data, homeCollection or pageReferenceData. onCreate
 * restores those lists, opens the database DAOs and starts collecting settings. onCreateView
 * inflates the views and starts the loading animation, and onViewCreated builds the pages and
 * opens the requested item. The save, path and wallpaper helpers all find the current image by
 * reading viewPager.currentItem through adapter.items, and the companion helpers take the fragment
 * as an argument.
 */
package com.zalvivia.app.wallpaper.fragment

import adapter.ImagePagerAdapter
import ads.AdController
import android.Manifest
import android.app.WallpaperManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import androidx.window.layout.WindowMetricsCalculator
import com.bumptech.glide.request.RequestOptions
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import dao.CollectionDao
import app.dao.ConfigDao
import dao.ImageDao
import app.firebase.functions.AnalyticsLogger
import helper.NotificationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.export.media.ImagePageChangeListener as DotsPageChangeListener
import app.export.media.ImageMenuProvider
import app.export.media.PendingMediaCopy as SaveDownloadCallback
import app.export.media.DeleteOnFailureListener as SaveFailureListener
import app.export.media.ImageLoadTask as WallpaperDownloadCallback
import loader.ImageLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics as Logger
import app.model.ImageDocument as ImageData
import app.model.PageReference as ImageItem
import app.preferences.PreferenceKeys as SettingsDataStore
import tracking.AnalyticsProvider
import app.ads2.AppConfig as Constants
import app.ads2.RewardDialog as Dialogs
import app.ads2.SelectionStore
import app.ads2.SettingsData
import app.ads2.dataStore
import app.viewmodel.ConfigViewModel
import app.viewmodel.ViewModelFactory as ConfigViewModelFactory
import app.viewmodel.SearchViewModel as ImageViewModel
import java.io.File
import analytics.EventDao
import app.core.AppStatusManager
import app.core.TokenManager
import app.export.media.FavoriteStateTask
import app.export.media.ImageActionClickListener
import app.export.media.WallpaperSetCounter
import app.export.media.logEvent
import app.export.media.loadImage
import app.model.path
import app.redeem.RedeemContext
import dao.insert

/**
 * Other objects reach this fragment through its public members, which hold the current page, the
 * DAOs and the settings.
 */
class ImageFragment : Fragment() {

    private lateinit var root: View
    private lateinit var viewPager: ViewPager
    /**
     * Created empty in onCreate; onViewCreated replaces its items with the image and ad pages, and
     * every current-page lookup indexes into them.
     */
    lateinit var adapter: ImagePagerAdapter
    private var title: String? = null
    private lateinit var viewModel: ImageViewModel
    lateinit var configViewModel: ConfigViewModel
    private lateinit var imageDao: ImageDao
    private lateinit var configDao: ConfigDao
    lateinit var collectionDao: CollectionDao
    private var dotsContainer: LinearLayout? = null
    /**
     * One dot per adapter page, ad pages included, sized and filled in onViewCreated.
     */
    lateinit var dots: Array<ImageView?>
    var dotCount = 0
    /**
     * Made visible by findImageByName whenever it is set; this file never assigns it.
     */
    var menuItem: MenuItem? = null
    /**
     * refreshData reads it, and only when it is non-null does it show the ad and reload page
     * references; it stays null unless set from outside.
     */
    private var adController: AdController? = null
    /**
     * Every image path in this fragment is resolved as a child of this root reference.
     */
    private val storage: StorageReference = FirebaseStorage.getInstance().reference
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * Assigned by the settings collector started in onCreate, so reading it before the first
     * emission throws because it is still uninitialized.
     */
    lateinit var settingsData: SettingsData
    lateinit var floatingActionButton: View
    lateinit var floatingShareButton: View
    lateinit var swipeAnimation: AnimationDrawable
    lateinit var swipeView: ImageView
    /**
     * Set from the screen-size bucket in onCreate; setWallpaper uses it to swap portrait
     * dimensions.
     */
    private var isTablet: Boolean = false
    private lateinit var imageLoader: ImageLoader
    lateinit var wallpaperManager: WallpaperManager
    lateinit var settingsDataStore: SettingsDataStore
    /**
     * Registered as a property initializer so that registration happens before the fragment is
     * created, which the Activity Result API requires; the callback gets true when the permission
     * is granted.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            showToast(R.string.permission_granted, this)
        } else {
            showToast(R.string.permission_denied, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wallpaperManager = WallpaperManager.getInstance(context)
        imageLoader = ImageLoader(
            Constants.homeUnitId,
            requireContext(),
            lifecycleScope
        )
        // Scoped to the activity, so the lists are shared with other fragments of that activity
        // and outlive this fragment's recreation.
        viewModel = ViewModelProvider(
            requireActivity(),
            SavedStateViewModelFactory(requireActivity().application, this)
        )[ImageViewModel::class.java]

        // Restore the data kept in the saved state handle
        val savedDataReferenceData = viewModel.pageReferenceData
        val savedDataData = viewModel.data
        val savedDataHomeCollection = viewModel.homeCollection
        val savedDataMoreReferenceData = viewModel.moreReferenceData

        // These handle entries are serialized strings; the parse methods below turn them back into
        // lists.
        val savedInstanceStatePageReferenceData = viewModel.savedStateHandle.get<String>("pageReferenceData")
        val savedInstanceStateData = viewModel.savedStateHandle.get<String>("data")
        val savedInstanceStateHomeCollection = viewModel.savedStateHandle.get<String>("homeCollection")
        val savedInstanceStateMoreReferenceData = viewModel.savedStateHandle.get<String>("moreReferenceData")

        Logger.getInstance().log("dataSavedState: $savedInstanceStateData")
        Logger.getInstance().log("homeCollectionSavedState: $savedInstanceStateHomeCollection")
        Logger.getInstance().log("pageReferenceDataSavedState $savedInstanceStatePageReferenceData")
        Logger.getInstance().log("moreReferenceDataSavedState $savedInstanceStateMoreReferenceData")

        // A list is filled only while its live value is null, so the in-memory value wins, then
        // the handle, then the Bundle. For example, after the process is killed all four are null,
        // the handle strings are parsed, and the Bundle below fills only what the handle lacked.
        if (savedDataReferenceData.value == null) {
            if (savedInstanceStatePageReferenceData != null) savedDataReferenceData.value =
                viewModel.parseReferences(savedInstanceStatePageReferenceData)
        }
        if (savedDataData.value == null) {
            if (savedInstanceStateData != null) savedDataData.value = viewModel.parseImageData(savedInstanceStateData)
        }
        if (savedDataHomeCollection.value == null) {
            if (savedInstanceStateHomeCollection != null) savedDataHomeCollection.value =
                viewModel.parseImageData(savedInstanceStateHomeCollection)
        }
        if (savedDataMoreReferenceData.value == null) {
            if (savedInstanceStateMoreReferenceData != null) savedDataMoreReferenceData.value =
                viewModel.parseReferences(savedInstanceStateMoreReferenceData)
        }

        Logger.getInstance().log("savedInstanceState is null ${savedInstanceState == null}")

        // These keys match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            // Get from the bundle if available
            val bundleData = savedInstanceState.getString("viewmodel_data")
            val bundlePageReferenceData = savedInstanceState.getString("viewmodel_pageReferenceData")
            val bundleHomeCollection = savedInstanceState.getString("viewmodel_homeCollection")
            val bundleMoreReferenceData = savedInstanceState.getString("viewmodel_moreReferenceData")

            Logger.getInstance().log("bundleData: $bundleData")
            Logger.getInstance().log("bundlePageReferenceData: $bundlePageReferenceData")
            Logger.getInstance().log("bundleHomeCollection: $bundleHomeCollection")
            Logger.getInstance().log("bundleMoreReferenceData: $bundleMoreReferenceData")

            if (savedDataReferenceData.value == null) {
                if (bundlePageReferenceData != null) savedDataReferenceData.value =
                    viewModel.parseReferences(bundlePageReferenceData)
            }
            if (savedDataData.value == null) {
                if (bundleData != null) savedDataData.value = viewModel.parseImageData(bundleData)
            }
            if (savedDataHomeCollection.value == null) {
                if (bundleHomeCollection != null) savedDataHomeCollection.value =
                    viewModel.parseImageData(bundleHomeCollection)
            }
            if (savedDataMoreReferenceData.value == null) {
                if (bundleMoreReferenceData != null) savedDataMoreReferenceData.value =
                    viewModel.parseReferences(bundleMoreReferenceData)
            }
        }

        // Starts with no pages; the real pages are set in onViewCreated once the view exists.
        val items = ArrayList<ImageItem>()
        adapter = ImagePagerAdapter(items, requireContext().applicationContext)

        val db = AppDatabase.getInstance(requireContext())
        imageDao = db.imageDao()
        collectionDao = db.collectionDao()
        configDao = db.configDao()
        // eventDao is declared lower in the class but must be assigned here, before any code reads
        // it.
        eventDao = db.eventDao()

        configViewModel =
            ViewModelProvider(requireActivity(), ConfigViewModelFactory(configDao))[ConfigViewModel::class.java]
        settingsDataStore = SettingsDataStore(requireContext().dataStore)

        // collect never returns, so this keeps updating settingsData on each emission until the
        // fragment's lifecycle scope is cancelled.
        lifecycleScope.launch(Dispatchers.IO) {
            settingsDataStore.getSettingsData().collect { data ->
                settingsData = data
            }
        }
        // Only the large and xlarge size buckets count as tablets; normal and small stay false.
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        isTablet = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE

        // Prepares the interstitial only when ads are on, ahead of the showAd calls in onPause and
        // setWallpaper.
        if (Constants.adsEnabled) SelectionStore
            .prepare(requireActivity(), Constants.interstitialUnitId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.image_fragment, container, false)
        viewPager = root.findViewById(R.id.viewPager)
        dotsContainer = root.findViewById(R.id.dotsContainer)

        viewModel.data.observe(viewLifecycleOwner) {
            Logger.getInstance().log("data: $it")
        }

        // A null config makes it store the first settings value again with nativeAdindex 7 and
        // adIndex 9. If the store emits nothing, firstOrNull returns null and nothing is written.
        configViewModel.config.observe(viewLifecycleOwner) {
            if (it == null) {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        try {
                            val data =
                                getSettingsDataStore().getSettingsData().firstOrNull()
                                    ?: return@withContext
                            getSettingsDataStore().saveServerConfig(
                                data.copy(
                                    nativeAdindex = 7,
                                    adIndex = 9
                                )
                            )
                        } catch (e: TypeCastException) {
                            // Stored settings that can't be read are left unchanged
                        }
                    }
                }
            }
        }

        floatingActionButton = root.findViewById(R.id.action_button_toggle)
        // The notification permission is requested on each tap before action 0 runs; the outcome
        // only decides which toast permissionLauncher shows.
        floatingActionButton.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            ImageActionClickListener(0, this).onClick(it)
        }
        floatingShareButton = root.findViewById(R.id.action_button_share)
        floatingShareButton.setOnClickListener {
            ImageActionClickListener(1, this).onClick(it)
        }

        // Hidden until onViewCreated has built the pages, so there is no current image to act on
        // before then.
        floatingActionButton.visibility = View.GONE
        floatingShareButton.visibility = View.GONE

        // Initialize the loading animation
        val loadingImageView = root.findViewById<ImageView>(R.id.loadingImageView)
        loadingImageView.setBackgroundResource(R.drawable.anim_progress)
        // The cast needs anim_progress to be an animation drawable; any other type throws here.
        val animationDrawable = loadingImageView.background as AnimationDrawable
        swipeAnimation = animationDrawable
        swipeView = loadingImageView

        swipeAnimation.start()

        return root
    }

    /**
     * The dialog reference is held statically, so it is dismissed and cleared here so that no
     * later view finds a dialog left from this one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Dialogs.dialog?.dismiss()
        Dialogs.dialog = null
    }


    /**
     * The ad runs only when the destination changed and a previous one exists. For example,
     * previous 0 skips; previous 3 and current 5 shows now and schedules another after
     * interstitialInterval - 1. With destinationFlag set, previous becomes 5, so the next pause on
     * the same destination skips.
     */
    override fun onPause() {
        super.onPause()

        //Interstitial ad event, fire whenever the user pause their app
        if (!(Constants.currentDestinationId == Constants.previousDestinationId || Constants.previousDestinationId == 0)) {
            SelectionStore.showAd(requireActivity(), Constants.interstitialUnitId)
            SelectionStore.showAfterDelay(
                requireActivity(),
                Constants.interstitialUnitId,
                Constants.interstitialInterval - 1L
            )

            if (Constants.destinationFlag) Constants.previousDestinationId = Constants.currentDestinationId
        }
    }

    /**
     * Logs a screen view on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreenView(AnalyticsProvider.get(), this)
    }

    /**
     * Writes the JSON forms of the four lists under the keys onCreate reads back. Each value must
     * be a String or null, or the cast throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Save the ViewModel data to the Bundle
        outState.putString("viewmodel_data", viewModel.dataJson.value as String?)
        outState.putString("viewmodel_pageReferenceData", viewModel.pageReferenceDataJson.value as String?)
        outState.putString("viewmodel_homeCollection", viewModel.homeCollectionJson.value as String?)
        outState.putString("viewmodel_moreReferenceData", viewModel.moreReferenceDataJson.value as String?)
    }

    /**
     * The text before the first "-" picks the list. For example, "More-Nature" gives "More" and
     * uses data, "Collection" must match exactly and uses homeCollection, and anything else uses
     * pageReferenceData without its null references. An empty or null list gives the single
     * default image.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title = arguments?.getString("title")
        // Get a list of references to all images in the storage location
        // Retrieve the saved collection data from the ViewModel
        val savedCollection: List<StorageReference> = when {
            listOf("More", "Search", getString(R.string.search_web))
                .contains(title?.substringBefore("-")) -> {
                val list = viewModel.data.value
                if (!list.isNullOrEmpty()) {
                    list.map { data: ImageData ->
                        storage.child(
                            data.path
                        )
                    }.toList()
                } else {
                    mutableListOf(storage.child(getSettingsDataStore().getDefaultImagePath(requireContext())))
                }
            }

            "Collection" == title -> {
                val list = viewModel.homeCollection.value
                val references = if (!list.isNullOrEmpty()) {
                    list.map { data: ImageData ->
                        storage.child(
                            data.path
                        )
                    }.toList()
                } else {
                    mutableListOf(storage.child(getSettingsDataStore().getDefaultImagePath(requireContext())))
                }
                // Only the Collection and default branches add the menu provider; it is tied to
                // viewLifecycleOwner, so it is removed with the view.
                requireActivity().addMenuProvider(
                    ImageMenuProvider(this@ImageFragment, references),
                    viewLifecycleOwner
                )
                references
            }

            else -> {
                val list = viewModel.pageReferenceData.value
                val references = if (!list.isNullOrEmpty()) {
                    list.filter { it.reference != null }.map { it.reference!! }.toList()
                } else {
                    mutableListOf(storage.child(getSettingsDataStore().getDefaultImagePath(requireContext())))
                }
                requireActivity().addMenuProvider(
                    ImageMenuProvider(this@ImageFragment, references),
                    viewLifecycleOwner
                )
                references
            }
        }

        // Set the title of the action bar to the name of the storage folder
        (activity as AppCompatActivity?)?.supportActionBar?.title = title?.replace("More-", "")

        // An ad page (viewType 0) follows every 5th image, at most size/5 times. For example, 12
        // images give adCount 2, so ads go after the 5th and 10th images, making 14 pages. With 4
        // images adCount is 0 and no ads are added.
        val adCount = savedCollection.size / 5 // Calculate the total number of ads
        val adDelay = 5 // Add an ad every 5 images
        val pages = ArrayList<ImageItem>()
        var j = 0

        for ((i, item) in savedCollection.withIndex()) {
            if ((i + 1) % adDelay == 0 && j < adCount && Constants.adsEnabled) {
                pages.apply {
                    add(ImageItem(item))
                    add(ImageItem(viewType = 0))
                }
                j++
            } else {
                pages.add(ImageItem(item))
            }
        }

        // The items are swapped and notified before the adapter is attached to the pager.
        adapter.apply {
            items = pages
            notifyDataSetChanged()
        }

        // Set the adapter on the ViewPager
        viewPager.adapter = adapter

        // Only the last path segment is compared with reference names; for example, "nature/a.jpg"
        // searches for "a.jpg".
        val itemName = arguments?.getString("item")?.substringAfterLast('/')
        Logger.getInstance().log("itemName to search: $itemName")


        // Find the item that was selected and scroll to it; without it (the default image) the
        // first page opens
        val item = savedCollection.firstOrNull { it.name == itemName } ?: savedCollection.first()
        findImageByName(item)
        // This is the pager index, so it counts the ad pages before the item. For example, the 7th
        // image of 12 (index 6) sits at page 7, after one ad.
        val position = pages.indexOf(ImageItem(item))
        viewPager.setCurrentItem(position)
        // The image opened is remembered as the last one shown, as each page selected later is.
        lifecycleScope.launch { loadImage(adapter.items[position]) }
        floatingActionButton.visibility = View.VISIBLE
        floatingShareButton.visibility = View.VISIBLE

        // Create dots for page indicator and add them to the dotsContainer
        dotCount = adapter.items.size
        dots = arrayOfNulls(dotCount)

        for (i in 0 until dotCount) {
            val dot = ImageView(requireContext())
            dot.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_baseline_lens_24
                )
            )
            dots[i] = dot

            val dotParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes pixels, so the gap between dots is not scaled for screen density.
            dotParams.setMargins(8, 0, 8, 0)
            dotsContainer?.addView(dots[i], dotParams)
        }
        // Only the selected page's dot starts with the enabled drawable; the page-change listener
        // updates the dots after that.
        dots[viewPager.currentItem]?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_baseline_lens_24_enabled
            )
        )

        // Update the current dot's background on page scroll
        viewPager.addOnPageChangeListener(
            DotsPageChangeListener(
                this
            )
        )
    }

    /**
     * Here the whole title is compared, unlike the prefix match in onViewCreated, so only the
     * exact titles "Search" and the web-search string skip it. Any other title shows the menu item
     * and runs the favourite-state task for the reference.
     */
    fun findImageByName(reference: StorageReference) {
        // Skip the lookup for search pages
        val excludeNames = listOf("Search", activity?.getString(R.string.search_web))
        if (!excludeNames.contains(title)) {
            menuItem?.isVisible = true
            lifecycleScope.launch { FavoriteStateTask(this@ImageFragment, reference).run() }
        }
    }

    /**
     * A "resKey" entry switches to the HD png at envPlaceholder/processed/hd/<resKey>.png;
     * otherwise the current page's high-folder file is used. isHd only picks which success toast
     * is shown.
     */
    fun saveImageToGallery(data: Map<String, Any?>? = null) {
        var isHd = false
        val storageRef = if (data?.get("resKey") != null) {
            isHd = true
            "${Constants.envPlaceholder}/processed/hd/${(data["resKey"] as String)}.png"
                .run { storage.child(this) }
        } else getCurrentImageFile()

        // Its extension decides the saved name and MIME type. For example, "a.webp" is saved as
        // "<millis>.webp" with image/webp. A name with no dot gets an empty extension, so the
        // saved name ends in "." and the type is application/octet-stream.
        val fileName = storageRef.name

        val onSuccess = { _: Uri? ->
            showToast(if (isHd) R.string.image_saved_hd else R.string.image_saved, this)
        }


        val onFailure = { _: Exception ->
            showToast(R.string.failed_to_save_image, this)
        }

        // Get a reference to the content resolver
        val resolver: ContentResolver = requireContext().contentResolver

        // Get the file extension from the file name
        val extension = fileName.substringAfterLast('.', "")

        // Create a unique file name for the image
        val imageFileName = "${System.currentTimeMillis()}.$extension"

        // Get the MIME type for the image
        val mimeType = when (extension.lowercase()) {
            "jpg" -> "image/jpeg"
            "png" -> "image/png"
            "jpeg" -> "image/jpeg"
            "webp" -> "image/webp"
            else -> "application/octet-stream"
        }

        // Create content values to add image to MediaStore
        val contentValues = ContentValues().apply {
            // On Android Q and later the row goes to Downloads and IS_PENDING=1 hides it from
            // other apps until the flag is cleared; older versions insert into the Images
            // collection without either column.
            put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS
                )
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }

        // Insert the content values into MediaStore
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        } else {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        }

        // A null uri means MediaStore made no row, so nothing is downloaded and only the failure
        // toast is shown.
        if (uri != null) {
            // Open a file output stream to write the image data
            val imageOutputStream = resolver.openOutputStream(uri)

            // Create a temporary file to store the image data
            val tempFile = File.createTempFile("temp_", ".$extension", requireContext().cacheDir)

            // Create a temporary file Uri to save the image data to
            val tempFileUri = Uri.fromFile(tempFile)

            // Create a download task to download the image file
            val downloadFile = storageRef.getFile(tempFileUri)

            // Add a success listener to the download task to save the image file
            val downloadSuccessListener = SaveDownloadCallback(
                tempFile, contentValues,
                resolver, uri, onFailure, onSuccess, imageOutputStream
            )

            // The download is written to a temporary cache file first, and this listener receives
            // the temp file, the row values, the resolver, the uri and the already-opened stream
            // to finish the save.
            downloadFile.addOnSuccessListener(downloadSuccessListener)


            // Add a failure listener to the download task to handle any errors
            downloadFile.addOnFailureListener(
                SaveFailureListener(
                    resolver, uri, onFailure
                )
            )
            // Both failure listeners run; this second one closes the stream opened above and
            // deletes the temp file.
            downloadFile.addOnFailureListener { imageOutputStream?.close(); tempFile.delete() }
        } else {
            // Failed to create the file in MediaStore
            onFailure(Exception("Error creating file in MediaStore"))
        }
    }

    /**
     * Returns null when the data list is null or no entry has that exact name.
     */
    fun getImageDataByName(name: String): ImageData? {
        return viewModel.data.value?.firstOrNull { it.name == name }
    }

    /**
     * For example, "/images/nature/a.jpg" gives "/images/nature"; setWallpaper logs it as the
     * analytics source.
     */
    fun getParentPath(): String {
        return getCurrentImagePath().substringBeforeLast("/")
    }

    /**
     * Every occurrence of imagesFolder in the path is replaced, so the high-resolution copy is
     * read instead of the page's own file.
     */
    fun getCurrentImageFile(): StorageReference {

        val filePath = getCurrentImagePath().run {
            replace(Constants.imagesFolder, Constants.imagesFolderHigh)
        }
        return storage.child(filePath)
    }

    /**
     * Throws if the current page's reference is null, so this only works while an image page is
     * selected.
     */
    private fun getCurrentImagePath(): String {
        return adapter.items[viewPager.currentItem].reference!!.path
    }

    // The properties are public too: the function keeps its Kotlin name under another JVM name.
    @JvmName("readSettingsData")
    fun getSettingsData(): SettingsData {
        // Returns the field itself, so it throws until the settings collector has emitted once.
        return settingsData
    }

    @JvmName("readSettingsDataStore")
    fun getSettingsDataStore(): SettingsDataStore {
        return settingsDataStore
    }

    /** The storage path of the current page; a favourite is keyed by its hash. */
    val currentImageUrl: String get() = getCurrentImagePath()

    /** The favourites of the database, which it also hands out as collectionDao. */
    val favoriteDao get() = collectionDao
    /**
     * Assigned in onCreate from the same database as the other DAOs.
     */
    lateinit var eventDao: EventDao

    /** The review prompt that the last wallpaper set asked for, if any (ImageLoadTask). */
    var appStatusManager: AppStatusManager? = null

    /** The activity's token manager, shared by the reward dialog and the redeem calls. */
    val rewardTokenCoordinator: TokenManager by lazy {
        (requireActivity() as MainActivity).rewardTokenCoordinator.target as TokenManager
    }
    /**
     * Both lazies call requireActivity on first access, which throws unless the fragment is
     * attached to a MainActivity.
     */
    val redeemTokenCoordinator by lazy { RedeemContext(rewardTokenCoordinator) }

    /** Sets the current image on the home screen, once what it waited for was granted. */
    fun applyWallpaper(result: Any?) = setWallpaper(1, "wp")


    /**
     * Each call starts its own coroutine, which is cancelled when the fragment is destroyed.
     */
    fun startWallpaperTask(type: String, url: String) {
        lifecycleScope.launch {
            logEvent(type, url)
        }
    }

    /**
     * The current page is read once at call time, so a swipe during the background work does not
     * change which image is stored, counted or set.
     */
    fun setWallpaper(selectedOption: Int, analyticsCategory: String) {
        showToast(R.string.wallpaper_is_being_set_in_the_background, this)

        //show upload notification
        NotificationHelper.showNotification(requireContext())
        SelectionStore.showAd(
            requireActivity(),
            Constants.interstitialUnitId
        )

        // The same page is stored in imageDao whether or not setting the wallpaper later succeeds.
        val currentItem = adapter.items[viewPager.currentItem]
        lifecycleScope.launch {
            imageDao.insert(currentItem)
        }
        // Counts the wallpapers set, which the review prompt waits for.
        lifecycleScope.launch { WallpaperSetCounter(this@ImageFragment).load() }

        val currentImageFile = getCurrentImageFile()

        val windowBounds = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(requireActivity()).bounds
        var width = windowBounds.width()
        var height = windowBounds.height()
        // Only tablets held in portrait swap the sides. For example, 1600x2560 becomes width 2560
        // and height 1600, while a phone at 1080x2400 keeps its size.
        if (windowBounds.height() > windowBounds.width() && isTablet) {
            // Tablets in portrait use the landscape dimensions
            width = windowBounds.height()
            height = windowBounds.width()
        }

        // The image request is resized to these window dimensions rather than the image's own
        // size.
        val sizeOptions = RequestOptions.overrideOf(width, height)

        // The wallpaper work starts only after the file's metadata is fetched; the callback gets
        // the option and the computed size.
        currentImageFile.metadata.addOnSuccessListener(
            WallpaperDownloadCallback(
                this@ImageFragment, currentImageFile,
                sizeOptions, selectedOption, width, height
            )
        )

        val inputSource = getParentPath()
        AnalyticsLogger.logSelectItem(AnalyticsProvider.get(), inputSource, analyticsCategory)
    }

    companion object {

        /**
         * Both reloads run on the IO dispatcher in the fragment's scope. The data reload always
         * runs, while the ad and the page-reference reload need adController to be set.
         */
        fun refreshData(fragment: ImageFragment) {
            with(fragment) {
                val controller = adController
                if (controller != null) {
                    activity?.let { controller.show(it) }
                    lifecycleScope.launch(Dispatchers.IO) { viewModel.reloadPageReferences() }
                }
                lifecycleScope.launch(Dispatchers.IO) { viewModel.reloadData() }
            }
        }

        /**
         * The copy is mutable ARGB_8888, so the input bitmap is left unchanged. The text is white
         * at alpha 180 of 255, 48 px and bold, and its right edge and baseline sit 20 px inside
         * the bottom-right corner. For example, on a 1080-wide image with text 300 wide, x is 760.
         */
        fun drawWatermark(bitmap: Bitmap, watermarkText: String): Bitmap {
            val watermarkedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(watermarkedBitmap)
            val textPaint = Paint().apply {
                color = 0xFFFFFFFF.toInt()
                alpha = 180
                textSize = 48f
                isAntiAlias = true
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            val textBounds = Rect()
            textPaint.getTextBounds(watermarkText, 0, watermarkText.length, textBounds)
            val x = watermarkedBitmap.width - textBounds.width() - 20f
            val y = watermarkedBitmap.height - 20f
            canvas.drawText(watermarkText, x, y, textPaint)
            return watermarkedBitmap
        }

        /**
         * Same behaviour as showToast; it exists as a separate name for error callers.
         */
        fun showError(messageRes: Int, fragment: ImageFragment) = showToast(messageRes, fragment)

        /**
         * The isAdded and context checks let late callbacks, such as download listeners, skip the
         * toast instead of throwing from requireContext after detach.
         */
        fun showToast(messageRes: Int, fragment: ImageFragment) {
            if (fragment.isAdded && fragment.context != null) {
                val context = fragment.requireContext()
                Toast.makeText(
                    fragment.requireContext(),
                    context.getString(messageRes),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
