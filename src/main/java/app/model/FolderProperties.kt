package app.model

import com.google.firebase.storage.StorageReference

/**
 * What a grid screen shows and where a tap leads: the storage folder listed (root), the toolbar
 * and navigation title, the folder's display name, the caption of each cell (filter), the kind of
 * entry ("item", "category", "video"), and the two steps of a tap: the tapped name or path becomes
 * the target item (targetItem), and the item with a title becomes the navigation action (navAction).
 */
class FolderProperties(val root: StorageReference? = null) {
    var title: String? = null
    var name: String? = null
    var filter: ((StorageReference) -> String)? = null
    var type: String? = null
    var targetItem: ((String) -> Any?)? = null
    var navAction: ((String, String) -> Any?)? = null
    var subcat: String? = null
    var subcatItems: String? = null

    // The same roles under the names other screens set them by.
    var label: String? get() = type; set(value) { type = value }
    var itemKey: String? get() = type; set(value) { type = value }
    var category: String? get() = type; set(value) { type = value }
    var target: ((String) -> Any?)? get() = targetItem; set(value) { targetItem = value }
    var action: ((String, String) -> Any?)? get() = navAction; set(value) { navAction = value }
    var navDirection: ((String, String) -> Any?)? get() = navAction; set(value) { navAction = value }
    var titleFunction: ((StorageReference) -> Any?)?
        get() = filter
        set(value) { filter = value?.let { caption -> { reference -> caption(reference).toString() } } }
}
