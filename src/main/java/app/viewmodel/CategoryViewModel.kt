package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ImageDocument
import app.model.PremiumData

/**
 * A tab's own list (its fragment's viewModelCategory()): the favourites' images (state), and the
 * videos the signed-in user has unlocked (saved), which the Realtime Database listener publishes
 * for the whole process.
 */
class CategoryViewModel : ViewModel() {
    val state = MutableLiveData<List<ImageDocument>>()

    val saved get() = unlocked

    fun buildItems(items: List<Any>) {
        state.value = items.filterIsInstance<ImageDocument>()
    }

    /** Favourites are read from Room off the main thread, so the list is posted. */
    fun saveCollection(items: List<ImageDocument>) = state.postValue(items)

    companion object {
        @JvmField
        val unlocked = MutableLiveData<List<PremiumData>>()
    }
}
