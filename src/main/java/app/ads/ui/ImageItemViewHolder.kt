/*
 * Holds the icon, title, cost and premium badge views of an image row, looked up once per inflated
 * layout for ImageAdapter to fill.
 */
package app.ads.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvivia.app.wallpaper.R

class ImageItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = view.findViewById(R.id.item_icon)
    val titleView: TextView = view.findViewById(R.id.item_title)
    val costView: TextView = view.findViewById(R.id.item_cost)
    val badgeView: ImageView = view.findViewById(R.id.premiumBadge)


}
