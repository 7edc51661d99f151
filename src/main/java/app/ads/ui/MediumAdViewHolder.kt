/*
 * Holds the native ad TemplateView of a type 2 row, found by the id that matches
 * AppConfig.nativeAdSize, plus a bound flag for ImageAdapter.
 */
package app.ads.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads2.AppConfig
import com.google.android.ads.nativetemplates.TemplateView
import com.zalvivia.app.wallpaper.R

class   MediumAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val templateView: TemplateView = if (AppConfig.nativeAdSize=="medium")
        view.findViewById(R.id.ad_medium)
    else view.findViewById(R.id.ad_template)

    var bound = false

}
