/*
 * Shows a storage folder's images in a RecyclerView, puts ad entries between them and manages a
 * selection of up to five items. loadImages observes gridItems and lists the folder root once,
 * passing the result to a handler. updateItems turns documents into references, buildItems
 * interleaves ad entries, and a new ImageAdapter is set; showItems instead takes prepared entries
 * and also swaps the touch listener. The selection lives in selectedIds as path hash codes;
 * toggleSelection and clearSelection keep it, the adapter, the action bar and onSelectionChanged
 * in step. The views are bound in onCreateView and properties is lateinit, so both must be ready
 * before any load, update or selection call.
 */
package app.export.media

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.storage.StorageReference

import app.ads.ui.ImageAdapter
import app.ads.ui.ImageScrollListener
import app.ads.ui.ScrollState
import comparators.ReferenceComparator
import app.ads2.AppConfig
import app.ads2.SelectionStore
import analytics.FilterConfig
import app.firebase.functions.AnalyticsLogger
import app.support.MultiCallback
import lambdas.ImagesObserverFunction
import listeners.TouchCallback
import app.model.PremiumData as AllowedItem
import app.model.FolderProperties
import app.model.ImageDocument
import app.model.PageReference
import services.ServiceProvider
import app.export.media.AppListResultHandler as ListResultHandler
import app.viewmodel.SearchViewModel

import kotlin.math.min

/**
 * Subclasses supply isGridLayout and may override onSelectionChanged to react when the selection
 * becomes empty or non-empty.
 */
abstract class WallpaperGridFragment : Fragment() {
    lateinit var imagesRecyclerView: RecyclerView
    lateinit var radioCollectionGroup: RadioGroup
    lateinit var radioButtonOne: RadioButton
    lateinit var radioButtonTwo: RadioButton
    lateinit var radioButtonThree: RadioButton
    lateinit var emptyTextView: TextView
    lateinit var progressBarView: ProgressBar
    var imagesAdapter: ImageAdapter? = null
    lateinit var properties: FolderProperties
    lateinit var database: AppDatabase
    var selectionActive: Boolean = false
    var scrollListener: ImageScrollListener? = null
    /**
     * Zero makes buildItems wrap references with no ads, sorting or filter flags; a positive value
     * sets the ad interval to columnCount * 3 images.
     */
    var columnCount: Int = 0
    var loadingMore: Boolean = false
    lateinit var viewModel: SearchViewModel
    /**
     * Set by the first listing request, so later loadImages calls list the folder again only when
     * isRestore is passed.
     */
    var loadRequested: Boolean = false
    var folderFilter: FilterConfig? = null
    /**
     * Null lets every reference pass matchesFilter; an empty list lets none pass.
     */
    var allowedFilters: List<AllowedItem>? = null
    var defaultTitle: String = "Wallpapers"
    /**
     * Holds hashCode values of selected reference paths, not adapter positions.
     */
    var selectedIds = ArrayList<Int>()
    /**
     * Starts at -1; it is added as a scroll listener on the recycler view and is also given to
     * every adapter built here.
     */
    val positionTracker = ScrollState().apply { position = -1 }

    abstract fun isGridLayout(): Boolean

    /** This grid's own entries, built from its folder's listing; they outlive the view. */
    val gridItems = androidx.lifecycle.MutableLiveData<MutableList<PageReference>>()

    /** The view model of this tab alone (favourites, unlocked videos). */
    fun viewModelCategory(): app.viewmodel.CategoryViewModel =
        ViewModelProvider(this)[app.viewmodel.CategoryViewModel::class.java]

    open fun onSelectionChanged(active: Boolean) {}

    /**
     * Null when no adapter exists. The path is read with !!, so every adapter entry must carry a
     * reference here; paths are kept when their hash is in selectedIds.
     */
    fun getSelectedPaths(): List<String>? {
        val adapter = imagesAdapter
        val paths = adapter?.getImages()?.map { it.reference!!.path }
        return paths?.filter { it.hashCode() in selectedIds }?.toList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so fragments of the same activity get the same SearchViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every method below that touches these views needs this to have run first.
        val view = inflater.inflate(R.layout.f_images, container, false)
        radioCollectionGroup = view.findViewById(R.id.radio_collection_group)
        radioButtonOne = radioCollectionGroup.findViewById(R.id.radio_popular)
        radioButtonTwo = radioCollectionGroup.findViewById(R.id.radio_new)
        radioButtonThree = radioCollectionGroup.findViewById(R.id.radio_random)
        imagesRecyclerView = view.findViewById(R.id.images_recycler_view)
        emptyTextView = view.findViewById(R.id.empty_text_view)
        progressBarView = view.findViewById(R.id.progress_bar_view)
        imagesRecyclerView.setHasFixedSize(true)
        imagesRecyclerView.addOnScrollListener(positionTracker)
        isGridLayout()
        return view
    }

    override fun onResume() {
        super.onResume()
        val actionBar = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        // Runs only when an active config exists and differs from the init config; preparation
        // repeats on each resume until applyLatestConfig is true, which copies adsInitConfig into
        // activeConfig so the check then fails.
        if (AppConfig.adsInitConfig != AppConfig.activeConfig && AppConfig.activeConfig != null) {
            SelectionStore.prepare(requireActivity(), AppConfig.primaryUnit)
            SelectionStore.preload(requireActivity(), AppConfig.secondaryUnit, AppConfig.secondaryOptions)
            if (AppConfig.applyLatestConfig) {
                AppConfig.activeConfig = AppConfig.adsInitConfig
            }
        }
    }

    override fun onStart() {
        super.onStart()
        AnalyticsLogger.logScreenView(ServiceProvider.instance(), this)
    }

    fun clearSelection() {
        selectionActive = false
        // The adapter gets an empty hash list before the rows are notified, so they redraw
        // unselected; the rows are found through selectedIds, which is emptied only afterwards.
        imagesAdapter?.selectedHashes = ArrayList()
        val adapter = imagesAdapter
        if (adapter != null) {
            val ids = selectedIds
            adapter.getImages().filter { ids.contains(it.reference?.path.hashCode()) }
                .map { adapter.notifyItemChanged(adapter.getImages().indexOf(it)) }
        }
        selectedIds = ArrayList()
        val actionBar = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.title = properties.title ?: defaultTitle
        actionBar?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        onSelectionChanged(false)
    }

    fun loadImages(isRestore: Boolean = false, ignoreAds: Boolean = false) {
        // A new observer is registered on every call, even when no listing follows.
        gridItems.observe(viewLifecycleOwner, CallbackObserver(ImagesObserverFunction(this, 3)))
        // Listing needs the fragment to be attached and properties.root to be non-null.
        if ((!loadRequested || isRestore) && isAdded && !isDetached) {
            loadRequested = true
            val task = properties.root!!.listAll()
            // Only success is handled here, by AppListResultHandler with ignoreAds.
            task.addOnSuccessListener { ListResultHandler(this, ignoreAds)(it) }
        }
    }

    fun buildItems(
        images: List<StorageReference>,
        isRoot: Boolean
    ): ArrayList<PageReference> {
        // Every (columnCount * 3)th image is followed by an ad entry, up to maxAdsPossible.
        // Example: columnCount 2, 14 images and adInlineToShow 5 give an interval of 6 and min(14
        // / 6, 5) = 2 ads; index starts at 1, so ads follow the 6th and 12th images, giving 16
        // entries.
        if (columnCount > 0) {
            // One ad slot follows every (columnCount * 3) images
            val maxAdsPossible = min(images.size / (columnCount * 3), AppConfig.adInlineToShow.toInt())
            val adsList: List<NativeAd> = if (!AppConfig.adsEnabled) {
                emptyList()
            } else {
                // Takes at most five ads, and no more than maxAdsPossible, from the front of the
                // cached list for homeUnitId, removing each one taken; the loop stops if the slot
                // has no list and adds nothing while the list is empty.
                val cache = AppConfig.lock.getSharedConfig()
                val count = min(maxAdsPossible, 5)
                val key = AppConfig.homeUnitId
                val taken = ArrayList<NativeAd>()
                val slot = cache.nativeAds[key]
                for (i in 0 until count) {
                    val pending = slot?.nativeAdsList ?: break
                    if (pending.isNotEmpty()) {
                        taken.add(pending.removeAt(0))
                    }
                }
                // Writes the slot back under the same key after its list has been drained.
                slot?.let { cache.nativeAds[key] = it }
                taken
            }
            val result = ArrayList<PageReference>()
            var index = 1
            var adsUsed = 0
            // Only root listings are sorted: type "item" by ReferenceComparator(8), others by
            // StorageReference's natural order; other listings keep the order given.
            val docs = if (isRoot) {
                if (properties.type == "item") images.sortedWith(ReferenceComparator(8)) else images.sorted()
            } else {
                images
            }
            for (doc in docs) {
                // The image at an ad position is still added first, and the ad entry follows it.
                if (index % (columnCount * 3) == 0 && adsUsed < maxAdsPossible) {
                    // The name before its first dot, such as "sky" from "sky.jpg", is checked
                    // against folderFilter's data; without a filter, hasHd is false.
                    val hasPrefilter = folderFilter?.data?.contains(doc.name.substringBefore("."), false) ?: false
                    val passesFilters = matchesFilter(doc)
                    result.add(PageReference(reference = doc, hasHd = hasPrefilter, isUnlocked = passesFilters))
                    // A fetched ad is used while any remain; after that a placeholder carrying
                    // only a view type fills the slot. adsUsed counts both kinds.
                    if (adsUsed < adsList.size && AppConfig.adsEnabled) {
                        val ad = adsList[adsUsed]
                        result.add(PageReference(nativeAd = ad, viewType = 2))
                    } else {
                        // Placeholder ad entry whose view type follows the configured placement
                        val adType = when (AppConfig.inlineAdsType) {
                            "NATIVE" -> 2
                            "BANNER_NATIVE" -> if (adsUsed % 2 == 0) 3 else 2
                            "ADAPTIVE" -> 4
                            "BANNER" -> 3
                            else -> if (adsUsed % 2 == 0) 2 else 3
                        }
                        // With adsUsed 0, 1, 2, BANNER_NATIVE gives types 3, 2, 3 and an unknown
                        // type gives 2, 3, 2.
                        result.add(PageReference(viewType = adType))
                    }
                    adsUsed += 1
                } else {
                    val hasPrefilter = folderFilter?.data?.contains(doc.name.substringBefore("."), false) ?: false
                    val passesFilters = matchesFilter(doc)
                    result.add(PageReference(reference = doc, hasHd = hasPrefilter, isUnlocked = passesFilters))
                }
                index += 1
            }
            return result
        }
        // Used while columnCount is still zero.
        val arrayListOfRefs = images.map { PageReference(reference = it) }
        return ArrayList(arrayListOfRefs)
    }

    fun updateItems(
        items: List<ImageDocument>,
        prependExisting: Boolean
    ) {
        val actionBar = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.title = properties.title ?: defaultTitle

        val references = images(items)
        // prependExisting reaches buildItems as isRoot, so it only decides whether the references
        // are sorted.
        val processed = buildItems(references, prependExisting)
        imagesAdapter = ImageAdapter(
            processed, properties.filter,
            positionTracker, false,
            requireContext().applicationContext
        )
        imagesRecyclerView.setAdapter(imagesAdapter)

        val isEmpty = items.isEmpty()
        if (!isEmpty) {
            imagesRecyclerView.setVisibility(View.VISIBLE)
            emptyTextView.setVisibility(View.GONE)
            progressBarView.setVisibility(View.GONE)
            return
        }
        // With no items, the text shows if it has any content; otherwise the progress bar stays
        // visible.
        emptyTextView.setVisibility(if (emptyTextView.text.length > 0) View.VISIBLE else View.GONE)
        progressBarView.setVisibility(if (emptyTextView.text.length > 0) View.GONE else View.VISIBLE)
        imagesRecyclerView.setVisibility(View.GONE)
    }

    private fun images(items: List<ImageDocument>): List<StorageReference> =
        items.map { it.imgRef }.toList()

    /**
     * Unlike updateItems, the entries are used as given, with no ads added, and the touch listener
     * is replaced as well.
     */
    fun showItems(items: List<PageReference>, useDefault: Boolean) {
        val actionBar = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.title = properties.title ?: defaultTitle

        val filter = properties.filter
        val applicationContext = requireActivity().applicationContext
        val adapter = ImageAdapter(
            items, filter, positionTracker,
            useDefault, applicationContext
        )
        // Removing the old listener before adding the new one keeps a single ImageScrollListener
        // from this class on the view; attachScrollListener swaps the same field.
        scrollListener?.let(imagesRecyclerView::removeOnItemTouchListener)
        scrollListener = ImageScrollListener(
            requireActivity().applicationContext,
            imagesRecyclerView,
            TouchCallback(15, items, this, false)
        )
        imagesRecyclerView.addOnItemTouchListener(scrollListener!!)
        imagesAdapter = adapter
        imagesRecyclerView.setAdapter(imagesAdapter)
    }

    fun attachScrollListener(isTrackAsCollection: Boolean) {
        scrollListener?.let(imagesRecyclerView::removeOnItemTouchListener)
        scrollListener = ImageScrollListener(
            requireContext(),
            imagesRecyclerView,
            MultiCallback(this, isTrackAsCollection)
        )
        imagesRecyclerView.addOnItemTouchListener(scrollListener!!)
    }

    fun matchesFilter(doc: StorageReference): Boolean {
        val filters = allowedFilters ?: return true
        // Compares full names including the extension, while the hasHd check in buildItems
        // compares only the part before the dot.
        return filters.any { it.resName == doc.name }
    }

    companion object {
        /** The listing with its defaults; the mask is the index the screens pass. */
        @JvmStatic
        fun loadImages(fragment: WallpaperGridFragment, mask: Int) = fragment.loadImages()

        // Adds or removes the item's path hash from the selection, which holds at most five items
        @JvmStatic
        fun toggleSelection(fragment: WallpaperGridFragment, position: Int) {
            // Returns with no change when there is no adapter; a position outside the list throws
            // from get.
            val item = fragment.imagesAdapter?.getImages()?.get(position) ?: return
            val reference = item.reference
            // An entry without a reference hashes its null path to 0.
            if (fragment.selectedIds.contains(reference?.path.hashCode())) {
                fragment.selectedIds.remove(reference?.path.hashCode())
            } else if (fragment.selectedIds.size < 5) {
                fragment.selectedIds.add(reference?.path.hashCode())
            }
            val actionBar = (fragment.activity as AppCompatActivity?)?.supportActionBar
            if (fragment.selectedIds.isNotEmpty()) {
                if (actionBar != null) {
                    val color = ContextCompat.getColor(fragment.requireContext(), R.color.gray)
                    actionBar.setBackgroundDrawable(ColorDrawable(color))
                }
                val count = fragment.selectedIds.size
                // For example, three picks give the title "3 " followed by the selected string.
                actionBar?.title = count.toString() + " " + fragment.getString(R.string.selected)
                fragment.onSelectionChanged(true)
            } else {
                // Emptying the selection through toggles resets the bar and selectionActive in the
                // same way clearSelection does.
                actionBar?.title = fragment.properties.title ?: fragment.defaultTitle
                actionBar?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
                fragment.onSelectionChanged(false)
                fragment.selectionActive = false
            }
            val adapter = fragment.imagesAdapter!!
            // The adapter receives selectedIds, and only the toggled row is redrawn.
            adapter.selectedHashes = fragment.selectedIds
            fragment.imagesAdapter!!.notifyItemChanged(position)
        }
    }
}
