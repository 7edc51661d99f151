/*
 * Binds a list of PageReference items to four row types. Type 1 is an image item, 2 a native ad, 3
 * a banner container, and 4 a native template with a banner fallback. Lazy ad rows are filled at
 * bind time from shared ad sources unless ScrollState reports fast scrolling. In that case they
 * are emptied and marked unbound, so the next slow bind refills them. The bound flag on each ad
 * holder stops a rebind from taking another ad unless AppConfig.refreshAdsOnBind is set. Each
 * item's viewType must match the holder that onCreateViewHolder creates, or the casts in
 * onBindViewHolder fail.
 */
package app.ads.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads2.AppConfig
import app.ads2.BannerAds
import app.ads2.ImageCache
import app.model.PageReference
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.card.MaterialCardView
import com.google.firebase.storage.StorageReference
import com.zalvivia.app.wallpaper.R

class ImageAdapter(
    private val images: List<PageReference>,
    private val textProvider: ((StorageReference) -> String)?,
    private val scrollSpeedListener: ScrollState,
    private val gridMode: Boolean,
    private val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    /**
     * Builds a new bold "Ad" label on each call, with wrap-content LinearLayout params so it can
     * sit before the banner in the type 3 and type 4 containers. Its padding and margins are raw
     * pixels.
     */
    fun createAdLabel(): TextView {
      return  TextView(context).apply {
                text = "Ad"
                textSize = 12f
                setPadding(16, 8, 16, 8)
                setTextColor(android.graphics.Color.BLACK)
                setBackgroundResource(R.drawable.rect_bg)
                setTypeface(Typeface.DEFAULT_BOLD)
                gravity = Gravity.RIGHT
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(8, 8, 8, 8)
                }
            }

    }

    /**
     * Hash codes of reference paths whose cards are drawn with an accent outline when bound.
     */
    var selectedHashes = mutableListOf<Int>()
    fun getImages() = images
    override fun getItemCount() = images.size
    /**
     * The type comes from the item itself; any value outside 1 to 4 makes onCreateViewHolder
     * throw.
     */
    override fun getItemViewType(position: Int): Int {
        return getImages()[position].viewType
    }

    companion object {
        /**
         * Reverses hideAd by making both the template and its inner ad view visible and restoring
         * 8 px vertical padding, then applies the default style before the ad.
         */
        fun populateAd(
            nativeAdView: TemplateView,
            nativeAd: NativeAd
        ) {
            val styles = NativeTemplateStyle.Builder().build()

            nativeAdView.visibility = View.VISIBLE
            nativeAdView.nativeAdView.visibility = View.VISIBLE
            nativeAdView.setPadding(0, 8, 0, 8)



            nativeAdView.setStyles(styles)
            nativeAdView.setNativeAd(nativeAd)
        }


        /**
         * Hides only the inner ad view and drops the padding, so the row collapses while the
         * TemplateView stays visible for a later populateAd.
         */
        fun hideAd(templateView: TemplateView) {
            templateView.nativeAdView.visibility = View.GONE
            templateView.setPadding(0, 0, 0, 0)
        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getImages()[position]

        val nativeAd = item.nativeAd
        val viewType = item.viewType
        val lazyLoad = item.lazyAd
        val reference = item.reference






        // A type 2 row with no ad, no image and no lazy loading hides its whole template view.
        if (nativeAd==null && reference==null && !lazyLoad && viewType==2){
            (holder as MediumAdViewHolder).templateView.visibility = View.GONE
        }
        if (lazyLoad) {
            when (viewType) {
                2 -> {
                    val adViewHolder = holder as MediumAdViewHolder
                    val templateView = adViewHolder.templateView
                    // While flinging, ads are dropped and the holder is marked unbound, so the
                    // next bind at normal speed fetches a fresh one.
                    if (scrollSpeedListener.fastScrolling) {
                        hideAd(templateView)
                        adViewHolder.bound = false

                    } else if (!adViewHolder.bound || AppConfig.refreshAdsOnBind) {
                        // Hiding first means the row stays collapsed when no ad is returned, and
                        // bound stays false so a later bind tries again.
                        hideAd(templateView)
                    val nativeAd = AppConfig.lock.getSharedConfig().takeAd(AppConfig.nativeFull)

                    nativeAd?.let {
                        populateAd(templateView, it)
                        adViewHolder.bound = true
                    }
                    }


                }

                3 ->{

                    val linearViewHolder = holder as LinearViewHolder
                    val linearContainer = linearViewHolder.container

                    if (scrollSpeedListener.fastScrolling) {

                        linearContainer.removeAllViews()
                        linearViewHolder.bound = false

                    } else if (!linearViewHolder.bound || AppConfig.refreshAdsOnBind) {

                        // Takes the first held banner, or null when the list is empty, and then
                        // asks BannerAds to load one more whether or not one was taken.
                        val heldBanner = BannerAds.bannerList.removeFirstOrNull()

                        BannerAds.loadBannerAds(context, 1)

                                // The container is cleared only when a banner is available, so
                                // with an empty list the previous banner, if any, stays shown.
                                heldBanner?.let {
                                    linearContainer.removeAllViews()
                                    linearContainer.addView(createAdLabel())
                                    linearContainer.addView(it)
                                     linearViewHolder.bound = true
                        }

                    }


                }


                // A native ad is tried first; a banner is used only when no native ad is returned.
                4 -> {



                    val adViewHolder = holder as TemplateViewHolder
                    val templateView = adViewHolder.templateView
                    val container = adViewHolder.container

                    if (scrollSpeedListener.fastScrolling) {
                        container.removeAllViews()
                        hideAd(templateView)
                        adViewHolder.bound = false

                    } else if (!adViewHolder.bound || AppConfig.refreshAdsOnBind) {

                        hideAd(templateView)
                        container.removeAllViews()

                        // This is Unit when a native ad was shown and null otherwise, which
                        // selects the banner fallback below.
                        val shownMedium = AppConfig.lock.getSharedConfig().takeAd(AppConfig.nativeFull)?.let {
                            populateAd(templateView, it)
                            adViewHolder.bound = true

                            Unit
                        }



                    if (shownMedium==null){


                        val heldBanner = BannerAds.bannerList.removeFirstOrNull()



                        BannerAds.loadBannerAds(context, 1)
                        heldBanner?.let{

                            // The container was already cleared above, so the label and banner are
                            // simply appended.
                            container.addView(createAdLabel())
                            container.addView(it)
                            adViewHolder.bound = true
                        }

                    }

                    }

                }
            }

        } else {
            // Without lazy loading, an ad attached to the item is populated on every bind, with no
            // bound check.
            if (nativeAd != null) {
                populateAd((holder as MediumAdViewHolder).templateView, nativeAd)
            }


        }




        // Image rows load their picture into the icon view and set the title, selection outline
        // and badges.
        if (reference != null) {
            val imageHolder = holder as ImageItemViewHolder
            val titleText = imageHolder.titleView
            val iconHolder = imageHolder.iconView

            AppConfig.lock.loadStorageImage(
                reference,
                context, imageHolder.iconView
            )

            // Without a text provider the title is hidden.
            textProvider?.let { provider ->
                titleText.text = provider.invoke(reference)
            } ?: run {

                titleText.visibility = View.GONE
            }
            val path = reference.path.hashCode()

            // The card is expected to be the icon's grandparent in both item layouts.
            val cardView = iconHolder.parent.parent as MaterialCardView
            if (path in selectedHashes) {
                cardView.setStrokeColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorAccent
                    )
                )
                // A selected card gets a 5 px accent stroke; others get a zero-width stroke.
                cardView.setStrokeWidth(5)
            } else {
                cardView.setStrokeColor(Color.BLACK)
                cardView.setStrokeWidth(0)
            }

            // The cost view shows only for HD items, and the premium badge only for items that are
            // not unlocked.
            imageHolder.costView.visibility =
                if (item.hasHd) View.VISIBLE else View.GONE

            imageHolder.badgeView.visibility =
                if (item.isUnlocked) View.GONE else View.VISIBLE


        }

    }

    /**
     * Maps each row type to its layout. Type 1 uses the grid layout when gridMode is on. Type 2
     * uses template_v when AppConfig.nativeAdSize is "medium", and MediumAdViewHolder reads the
     * same setting to pick the view id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)


        return when (viewType) {
            1 -> {
                val layoutId = if (gridMode) R.layout.list_item_grid else R.layout.list_item
                ImageItemViewHolder(inflater.inflate(layoutId, parent, false))

            }

            2 -> {

                val layoutToUse = if (AppConfig.nativeAdSize == "medium") {
                    R.layout.template_v
                } else R.layout.admob_medium

                MediumAdViewHolder(inflater.inflate(layoutToUse, parent, false))
            }

            3 -> {
                LinearViewHolder(inflater.inflate(R.layout.medium_cont, parent, false))
            }


            4 -> {

                TemplateViewHolder(inflater.inflate(R.layout.new_template, parent, false))
            }


            else -> throw IllegalArgumentException("Unknown view type")
        }

    }


}
