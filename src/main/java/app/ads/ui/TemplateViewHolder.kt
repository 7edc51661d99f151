/*
 * Holds a type 4 row's native TemplateView and banner container. The bound flag is true while
 * either one shows an ad.
 */
package app.ads.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalvivia.app.wallpaper.R
import com.google.android.ads.nativetemplates.TemplateView

class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: LinearLayout = view.findViewById(R.id.template_container)
    val templateView: TemplateView = view.findViewById(R.id.my_template)
    var bound = false
}
