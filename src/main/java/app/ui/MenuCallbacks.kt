/*
 * Supplies options menus for two hosts, chosen by kind. Kind 0 is MainActivity's preferences menu
 * with a live token counter. Any other kind is WallpaperFragment's menu, whose items are stored on
 * the fragment and then handled here. The wallpaper-changer action loads every selected image,
 * using the cache or a metadata request, into one shared list and counter that the load callbacks
 * fill.
 */
package app.ui

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import android.graphics.drawable.ColorDrawable
import android.widget.Toast
import app.export.media.WallpaperLoadListener as ImageLoadCallback
import app.export.media.WallpaperFragment
import app.firebase.functions.AnalyticsLogger
import app.firebase.functions.DialogUtils
import androidx.appcompat.app.AppCompatActivity
import callbacks.FragmentCallback
import callbacks.LoadCallback
import clicks.ActivityClickListener
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.R
import androidx.core.content.ContextCompat
import helpers.AppConfig
import helpers.SelectionStore
import androidx.core.view.MenuProvider
import com.bumptech.glide.request.RequestOptions

class MenuCallbacks(private val target: Any, private val kind: Int) : MenuProvider {
    override fun onCreateMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                inflater.inflate(R.menu.morepreferences, menu)
                val tokensView = menu.findItem(R.id.tokens).actionView
                val tokensTextView = tokensView?.findViewById<android.widget.TextView>(R.id.tokens_text_view)
                // The observer is tied to the activity's lifecycle and shows a null count as 0.
                activity.viewModel.validTokenCount.observe(activity, androidx.lifecycle.Observer { count ->
                    val n = count ?: 0
                    tokensTextView?.text = n.toString()
                })
                tokensView?.setOnClickListener(ActivityClickListener(activity, 5))
            }
            else -> {
                inflater.inflate(R.menu.activitymain, menu)
                val fragment = target as WallpaperFragment
                // The fragment keeps these item references so it can update them later. They stay
                // unset until the menu is created.
                fragment.liveWallpaperItem = menu.findItem(R.id.live_wallpaper)
                fragment.clearSelectionItem = menu.findItem(R.id.favorite)
                fragment.removeFavoriteItem = menu.findItem(R.id.remove_favorites)
                fragment.tokensItem = menu.findItem(R.id.tokens)
            }
        }
    }

    override fun onMenuItemSelected(menuItem: android.view.MenuItem): Boolean {
        when (kind) {
            0 -> {
                menuItem.itemId
                // Returning false leaves every activity menu item for other handlers to process.
                return false
            }
            else -> {
                val fragment = target as WallpaperFragment
                when (menuItem.itemId) {
                    R.id.remove_favorites -> {
                        // FragmentCallback(fragment, 2) and UnitFunction(1) are passed as the
                        // dialog's two callbacks. Nothing is removed until the dialog calls one of
                        // them.
                        DialogUtils.showConfirmDialog(
                            fragment.requireContext(),
                            fragment.getString(R.string.remove_all_from_favorites),
                            fragment.getString(R.string.sure),
                            FragmentCallback(fragment, 2),
                            UnitFunction(1)
                        )
                        return true
                    }
                    R.id.live_wallpaper -> {
                        if (fragment.selectedIds.isEmpty()) {
                            // requireContext throws once the fragment is detached, so the toast is
                            // skipped in that case.
                            if (fragment.isAdded && fragment.context != null) {
                                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.favorite_is_empty), Toast.LENGTH_LONG).show()
                            }
                        } else {
                            SelectionStore.update(fragment.requireActivity(), AppConfig.wallpaperChanger, true)
                            val context = fragment.requireContext()
                            val paths = fragment.getSelectedPaths()
                            AnalyticsLogger.logEvent(Firebase.analytics, "WallpaperChangerStart")
                            val onLoaded = CallbackHandler(2, context, fragment)
                            val onFailed = LoadCallback(1)
                            // total is taken from the same list that is iterated. For example, 4
                            // paths give total 4, and each load adds to loadedCount.
                            val total = paths?.size
                            // Shared counter of the images loaded so far
                            val loadedCount = kotlin.jvm.internal.Ref.IntRef()
                            val images = ArrayList<Any>()
                            val screenSize = fragment.getThumbnailSize()
                            val width = screenSize.first
                            val height = screenSize.second
                            DialogUtils.showLoading(context)
                            if (paths != null) {
                                for (path in paths) {
                                    val reference = fragment.storage.child(path)
                                    val options = RequestOptions.overrideOf(width, height)
                                    // The cache is keyed by the storage path. A hit loads the
                                    // thumbnail straight away with no metadata request.
                                    val cached = AppConfig.imageCache[reference.path]
                                    if (cached != null) {
                                        WallpaperFragment.loadThumbnail(context, images, loadedCount, total, onLoaded, onFailed, reference, options, cached)
                                        continue
                                    }
                                    val task = reference.metadata
                                    val onDownloaded = ImageLoadCallback(reference, options, context, images, loadedCount, total, onLoaded, onFailed)
                                    // A failed request takes the loading dialog down, as a failed
                                    // image load does; loadedCount then never reaches total.
                                    task.addOnSuccessListener { result -> onDownloaded(result) }.addOnFailureListener { onFailed() }
                                }
                            }
                        }
                        return true
                    }
                    R.id.favorite -> {
                        if (menuItem.isChecked) {
                            // A checked item means selection mode is already active, so a second
                            // tap leaves it.
                            fragment.clearSelection()
                        } else {
                            if (fragment.isAdded && fragment.context != null) {
                                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.favorite_is_empty), Toast.LENGTH_LONG).show()
                            }
                            // Entering selection mode greys the action bar and sets its title to
                            // the count. For example, 3 selected ids give "3 " followed by the
                            // selected string.
                            fragment.selectionActive = true
                            val host = fragment.activity as AppCompatActivity?
                            val actionBar = host?.supportActionBar
                            if (actionBar != null) {
                                val grayColor = ContextCompat.getColor(fragment.requireContext(), R.color.gray)
                                actionBar.setBackgroundDrawable(ColorDrawable(grayColor))
                            }
                            val selected = fragment.selectedIds.size
                            actionBar?.setTitle("$selected ${fragment.getString(R.string.selected)}")
                            fragment.onSelectionChanged(true)
                        }
                        return true
                    }
                    else -> return false
                }
            }
        }
    }
}
