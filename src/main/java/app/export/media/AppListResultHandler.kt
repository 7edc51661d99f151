/*
 * Takes the items of the listing and builds grid entries with the flag true, which become the
 * grid's own list.
 */
package app.export.media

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
