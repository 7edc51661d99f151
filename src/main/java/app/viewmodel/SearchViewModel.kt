package app.viewmodel

import a.a_2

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

import app.config.AppConfig
import app.core.SearchState

import com.google.gson.Gson

/**
 * Holds the search lists and writes them to SavedStateHandle as JSON so they can be rebuilt with
 * the restore functions.
 */
class SearchViewModel(
    val savedState: SavedStateHandle
) : ViewModel() {

    val st: StorageReference = FirebaseStorage.getInstance().reference

    val gsn = Gson()
    val collectionItems = MutableLiveData<MutableList<ImageDocument>>()
    val referenceItems = MutableLiveData<MutableList<PageReference>>()
    val homeCollectionItems = MutableLiveData<MutableList<ImageDocument>>()
    val moreItems = MutableLiveData<MutableList<PageReference>>()
    val recentItems = MutableLiveData<MutableList<ImageDocument>>()

    val collection = MutableLiveData<String>()
    val page = MutableLiveData<String>()
    val h_collection = MutableLiveData<String>()
    val more = MutableLiveData<String>()

    init {
        a_2.n().a("Init SearchViewModel")
    }

    /**
     * Fixed at CURRENT_WEEK; nothing here changes it.
     */
    val sortOrder = SearchState.CURRENT_WEEK

    fun restoreStateFromJson(
        json: String
    ) = gsn.fromJson<List<ImageDocumentState>>(
        json, object: TypeToken<List<ImageDocumentState>>() {}.type
    ).map {
        // url, urlHigh and imgRef are rebuilt from the saved id and the current AppConfig folders
        // and prefix.
        ImageDocument(
            null,
            url = "/${AppConfig.baseFolder}/${AppConfig.subFolder}/${it._id}",
            urlHigh = AppConfig.storagePrefix() + it._id,
            name = it.name,
            imgRef = st.child(AppConfig.storagePrefix() + it._id),
            imgHigh = it.imgHigh,
            oxygen = null,
        )
    }.toMutableList()

    fun restorePageReferenceStateFromJson(
        json: String
    ) = gsn.fromJson<List<PageReferenceState>>(
        json, object: TypeToken<List<PageReferenceState>>() {}.type
    ).map {
        // Only style 1 gets a storage reference; any other style becomes an empty PageReference,
        // so identifier is ignored for it.
        if (it.style == 1) {
            PageReference(
                reference = st.child(AppConfig.storagePrefix() + it.identifier)
            )
        } else {
            PageReference()
        }
    }.toMutableList()

    fun saveCollection(items: MutableList<ImageDocument>) {
        collectionItems.k(items)

        // The id is the storage path with the prefix removed, which is the form
        // restoreStateFromJson expects when it adds the prefix back.
        val stateList = items.map {
            ImageDocumentState(
                _id = it.imgRef.a.path.replace(AppConfig.storagePrefix(), ""),
                name = it.name,
                imgHigh = it.imgHigh,
                oxygen = it.oxygen,
            )
        }.toMutableList()

        val collState = gsn.toJson(stateList)
        collection.k(collState)
        // Saved under "data"; the value is the JSON just posted to collection.
        savedState.c(collection.value, "data")
    }

    fun saveHomeCollection(items: MutableList<ImageDocument>) {
        homeCollectionItems.k(items)

        val stateList = items.map {
            ImageDocumentState(
                _id = it.imgRef.a.path.replace(AppConfig.storagePrefix(), ""),
                name = it.name,
                imgHigh = it.imgHigh,
                oxygen = it.oxygen,
            )
        }.toMutableList()

        val collState = gsn.toJson(stateList)
        h_collection.k(collState)
        // Saved under "homeCollection", apart from the main collection.
        savedState.c(h_collection.value, "homeCollection")
    }

    fun saveMoreReferences(items: MutableList<PageReference>) {
        moreItems.k(items)

        // A reference without a path saves a null identifier; restoring such an entry with style 1
        // would then build a path from the prefix and null.
        val refState = gsn.toJson(items.map {
            PageReferenceState(
                identifier = it.reference?.let { ref ->
                    ref.a.path?.let { it.replace(AppConfig.storagePrefix(), "") }
                },
                style = it.viewType,
                hasAd = it.lazyAd,
            )
        }.toMutableList())
        more.k(refState)
        // Saved under "moreReferenceData", apart from page references.
        savedState.c(more.value, "moreReferenceData")
    }

    fun savePageReferences(items: MutableList<PageReference>) {
        referenceItems.k(items)

        val refState = gsn.toJson(items.map {
            PageReferenceState(
                identifier = it.reference?.let { ref ->
                    ref.a.path?.let { it.replace(AppConfig.storagePrefix(), "") }
                },
                style = it.viewType,
                hasAd = it.lazyAd,
            )
        }.toMutableList())
        page.k(refState)
        // Saved under "pageReferenceData".
        savedState.c(page.value, "pageReferenceData")
    }

}
