package data

import androidx.lifecycle.MutableLiveData
import model.ResourceItem

/**
 * The user's unlocked resources as the database reports them, and a copy of the list for
 * observers.
 */
object ResourceRepository {
    val resources: MutableList<ResourceItem> = ArrayList()
    val resourcesData = MutableLiveData<List<ResourceItem>>()
}
