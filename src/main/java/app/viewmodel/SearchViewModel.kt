/*
 * Holds the image lists and page references of a listing as LiveData, and keeps a JSON copy of
 * each in SavedStateHandle. Each save method sets the object list, turns every entry into its
 * state class with the storage prefix removed from the path, and serializes it with Gson into a
 * JSON LiveData and a savedStateHandle key. The parse methods go the other way: they prepend
 * AnalyticsLogger.storagePath() and rebuild StorageReferences under storage. The reload methods
 * feed the saved JSON back through them.
 */
package app.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.reflect.TypeToken

import app.model.ImageDocument
import app.model.ImageDocumentState
import app.model.PageReference
import app.model.PageReferenceState

import app.ads2.AppConfig
import app.firebase.functions.AnalyticsLogger
import app.core.SearchState

import com.google.gson.Gson

class SearchViewModel(
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The root reference. Every rebuilt imgRef or page reference is a child of it, under
     * AnalyticsLogger.storagePath().
     */
    val storage: StorageReference = FirebaseStorage.getInstance().reference

    val gson = Gson()
    val data = MutableLiveData<MutableList<ImageDocument>>()
    val pageReferenceData = MutableLiveData<MutableList<PageReference>>()
    val homeCollection = MutableLiveData<MutableList<ImageDocument>>()
    val moreReferenceData = MutableLiveData<MutableList<PageReference>>()
    val recentItems = MutableLiveData<MutableList<ImageDocument>>()

    /**
     * Each JSON field mirrors the list with the same role and is filled only by the matching save
     * method. reloadData and reloadPageReferences read dataJson and pageReferenceDataJson, not
     * savedStateHandle.
     */
    val dataJson = MutableLiveData<String>()
    val pageReferenceDataJson = MutableLiveData<String>()
    val homeCollectionJson = MutableLiveData<String>()
    val moreReferenceDataJson = MutableLiveData<String>()

    init {
        FirebaseCrashlytics.getInstance().log("Init SearchViewModel")
    }

    val sortOrder = SearchState.CURRENT_WEEK

    fun parseImageData(
        json: String
    ) = gson.fromJson<List<ImageDocumentState>>(
        json, object: TypeToken<List<ImageDocumentState>>() {}.type
    ).map {
        // For example, if storagePath() returns "p/" and imgRef is "a.jpg", then url is "p/a.jpg"
        // and imgRef points to storage child "p/a.jpg". imgLow is built from AppConfig's folders
        // instead, and a null imgHigh becomes "".
        ImageDocument(
            null,
            imgLow = "/${AppConfig.baseFolder}/${AppConfig.subFolder}/${it.imgRef}",
            url = AnalyticsLogger.storagePath() + it.imgRef,
            name = it.name,
            imgRef = storage.child(AnalyticsLogger.storagePath() + it.imgRef),
            imgHigh = it.imgHigh ?: "",
            appName = it.appName,
        )
    }.toMutableList()

    fun parseReferences(
        json: String
    ) = gson.fromJson<List<PageReferenceState>>(
        json, object: TypeToken<List<PageReferenceState>>() {}.type
    ).map {
        // Only viewType 1 keeps a storage reference. Any other entry becomes a PageReference with
        // its default values.
        if (it.viewType == 1) {
            PageReference(
                reference = storage.child(AnalyticsLogger.storagePath() + it.reference)
            )
        } else {
            PageReference()
        }
    }.toMutableList()

    fun saveCollection(items: MutableList<ImageDocument>) {
        data.value = items

        val stateList = items.map {
            ImageDocumentState(
                imgRef = it.imgRef.path.replace(AnalyticsLogger.storagePath(), ""),
                name = it.name,
                imgHigh = it.imgHigh,
                url = it.url,
                appName = it.appName,
            )
        }.toMutableList()

        val collState = gson.toJson(stateList)
        dataJson.value = collState
        // Each list has its own key: "data", "homeCollection", "moreReferenceData" and
        // "pageReferenceData".
        savedStateHandle["data"] = dataJson.value
    }

    fun saveHomeCollection(items: MutableList<ImageDocument>) {
        homeCollection.value = items

        val stateList = items.map {
            ImageDocumentState(
                imgRef = it.imgRef.path.replace(AnalyticsLogger.storagePath(), ""),
                name = it.name,
                imgHigh = it.imgHigh,
                url = it.url,
                appName = it.appName,
            )
        }.toMutableList()

        val collState = gson.toJson(stateList)
        homeCollectionJson.value = collState
        savedStateHandle["homeCollection"] = homeCollectionJson.value
    }

    fun saveMoreReferences(items: MutableList<PageReference>) {
        moreReferenceData.value = items

        val refState = gson.toJson(items.map {
            PageReferenceState(
                reference = it.reference?.let { ref ->
                    ref.path?.let { it.replace(AnalyticsLogger.storagePath(), "") }
                },
                viewType = it.viewType,
                lazyAd = it.lazyAd,
            )
        }.toMutableList())
        moreReferenceDataJson.value = refState
        savedStateHandle["moreReferenceData"] = moreReferenceDataJson.value
    }

    fun savePageReferences(items: MutableList<PageReference>) {
        pageReferenceData.value = items

        val refState = gson.toJson(items.map {
            PageReferenceState(
                reference = it.reference?.let { ref ->
                    ref.path?.let { it.replace(AnalyticsLogger.storagePath(), "") }
                },
                viewType = it.viewType,
                lazyAd = it.lazyAd,
            )
        }.toMutableList())
        pageReferenceDataJson.value = refState
        savedStateHandle["pageReferenceData"] = pageReferenceDataJson.value
    }

    // The lists under the names the grids use: the home collection (items), the More tab's
    // folders (folderList) and the images of another app (saveReferences, postItems).
    val items get() = homeCollection

    val folderList get() = moreReferenceData

    /** The home collection may be built off the main thread; it is saved on the main thread. */
    fun setItems(items: List<ImageDocument>) {
        // saveCollection-style methods set LiveData.value, which must happen on the main thread.
        // Because of the post, homeCollection is not yet updated when setItems returns.
        android.os.Handler(android.os.Looper.getMainLooper()).post { saveHomeCollection(items.toMutableList()) }
    }

    fun updateFolderList(items: List<PageReference>) = saveMoreReferences(items.toMutableList())

    fun saveReferences(items: List<ImageDocument>) = saveCollection(items.toMutableList())

    fun postItems(items: List<ImageDocument>) = saveCollection(items.toMutableList())

    /** A new listing starts from the given (empty) list. */
    fun loadItems(items: MutableList<ImageDocument>) {
        // Sets only the list. dataJson and savedStateHandle are left as they were, so reloadData
        // still rebuilds the last saved list.
        data.value = items
    }

    /** Rebuilds the page references from their saved JSON; safe off the main thread. */
    fun reloadPageReferences() {
        // Does nothing if no page references were saved yet. postValue lets the parsed list be
        // delivered from a background thread.
        pageReferenceDataJson.value?.let { pageReferenceData.postValue(parseReferences(it)) }
    }

    /** Rebuilds the image list from its saved JSON; safe off the main thread. */
    fun reloadData() {
        dataJson.value?.let { data.postValue(parseImageData(it)) }
    }

}
