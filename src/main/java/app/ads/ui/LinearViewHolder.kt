/*
 * Holds the LinearLayout that ImageAdapter fills with an "Ad" label and banner for type 3 rows.
 */
package app.ads.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalvivia.app.wallpaper.R

class LinearViewHolder(view: View) : RecyclerView.ViewHolder(view) {


    val container: LinearLayout = view.findViewById(R.id.medium_container)
    /**
     * True while a banner is shown.
     */
    var bound = false


}
