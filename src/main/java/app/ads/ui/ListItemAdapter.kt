/*
 * Supplies ActionItem rows for a list in one of two modes, chosen by the constructor. With a List,
 * getView inflates or reuses contextual_list_item rows and shows the icon, the action text and a
 * cost badge. With an array and a text view id, ArrayAdapter's default views are used and each
 * position is its own stable id.
 */
package app.ads.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.ActionItem
import com.zalvivia.app.wallpaper.R

class ListItemAdapter : ArrayAdapter<ActionItem> {
    // Set by the array constructor: stable ids and the default item views
    private val stableIds: Boolean

    constructor(context: Context?, layout: Int, items: List<ActionItem>) : super(context, layout, items) {
        stableIds = false
    }

    @Suppress("unused")
    constructor(context: Context?, layout: Int, textViewResourceId: Int, items: Array<ActionItem?>) : super(
        context,
        layout,
        textViewResourceId,
        items
    ) {
        stableIds = true
    }

    override fun hasStableIds(): Boolean {
        return if (stableIds) true else super.hasStableIds()
    }

    override fun getItemId(position: Int): Long {
        // In array mode the id is the position, for example 3 for the fourth row.
        return if (stableIds) position.toLong() else super.getItemId(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (stableIds) {
            return super.getView(position, convertView, parent)
        }
        val view: View
        // A recycled row is reused as is, so every view it holds is reset or rewritten below.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.contextual_list_item, parent, false)
        } else {
            view = convertView
        }
        val icon: ImageView = view.findViewById(R.id.item_icon2)
        val title: TextView = view.findViewById(R.id.item_title2)
        val cost: TextView = view.findViewById(R.id.item_cost2)

        val badge = view.findViewById<LinearLayout>(R.id.extra)
        // Both extras are hidden on each bind so a recycled row never keeps an earlier item's
        // badge; the badge returns only when cost is non-null.
        badge.visibility = View.GONE
        cost.visibility = View.GONE

        // Pinning the title to the parent's top and bottom centres it vertically, since the cost
        // line beneath it is hidden.
        val layoutParams = title.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        val data = getItem(position) as ActionItem
        icon.setImageResource(data.iconResId)
        title.text = data.action
        title.layoutParams = layoutParams
        data.cost?.let {
            badge.visibility = View.VISIBLE
            // Any non-null cost is shown in the badge as its string form.
            view.findViewById<TextView>(R.id.extra_text).text = it.toString();
        }
        return view
    }
}
