/*
 * Shows the action rows for the parent ImageFragment, built from the arguments;
 * ActionItemClickListener handles the clicks. The wallpaper and lockscreen rows always appear. The
 * third row is MORE or DOWNLOAD, depending on SHOW_MORE, and DOWNLOAD_HD adds a fourth.
 */
package app.export.media

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import app.ads.ui.ListItemAdapter
import app.model.ActionItem
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.ImageFragment

class ActionItemsBottomSheet : DialogFragment() {
    var imageFragment: ImageFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing parent gives null, but a parent of any other type throws ClassCastException,
        // and the listener needs this field to run any action.
        imageFragment = parentFragment as ImageFragment?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.list_with_more_apps, container, false)
        val optionsListView = view.findViewById<ListView>(R.id.listView)

        val setAsWallpaper = getString(R.string.set_as_wallpaper_option)

        val setAsLockscreen = getString(R.string.set_as_lockscreen_option)

        val actionItems = arrayListOf(
            ActionItem(R.drawable.ic_wallpaper_black_24dp, setAsWallpaper, "WALLPAPER"),
            ActionItem(R.drawable.ic_lock_screen_wallpaper, setAsLockscreen, "LOCKSCREEN"),
        )

        // Comparing with true treats missing arguments or a missing key as false, so a sheet with
        // no arguments shows wallpaper, lockscreen and DOWNLOAD.
        if (arguments?.getBoolean("SHOW_MORE") == true) {
            val appName = arguments?.getString("APP_NAME") ?: ""

            val moreFromText = String.format(getString(R.string.more_from_text), appName)

            actionItems.add(
                ActionItem(R.drawable.ic_more_horiz_black_24dp, moreFromText, "MORE")
            )
        } else {
            val downloadTitle = getString(R.string.download_title)
            actionItems.add(
                ActionItem(R.drawable.ic_download_book, downloadTitle, "DOWNLOAD", cost = 2)
            )
        }

        if (arguments?.getBoolean("DOWNLOAD_HD") == true) {
            val downloadHdTitle = getString(R.string.download_hd_header)
            actionItems.add(
                ActionItem(R.drawable.ic_download_book, downloadHdTitle, "DOWNLOAD_HD", cost = 5)
            )
        }

        optionsListView.adapter = ListItemAdapter(requireContext(), R.layout.row_item, actionItems)

        // The listener gets the same list the adapter shows, so a clicked position indexes the
        // matching ActionItem.
        optionsListView.onItemClickListener = ActionItemClickListener(this, actionItems)

        return view
    }
}
