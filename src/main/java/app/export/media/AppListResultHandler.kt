/*
 * Takes b from the h_2 result and builds items with the flag true. The replace flag then chooses
 * between k on itemList and updateItemList.
 */
package app.export.media

// Builds grid items from the listed storage entries and hands them to the view model.
class AppListResultHandler(
    private val target: WallpaperGridFragment,
    private val replace: Boolean,
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        val list = (p as com.google.firebase.storage.ListResult).items
        val items = target.buildItems(list, true)
        target.gridItems.value = items
    }
}
