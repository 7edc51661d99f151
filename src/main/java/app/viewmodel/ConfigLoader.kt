package app.viewmodel

import androidx.lifecycle.MutableLiveData

import app.config.AppConfig
import app.model.AdsInitConfig

import com.zalvivia.app.wallpaper.model.AdUnitsData

import com.google.gson.Gson

import p7.c_2

/**
 * Copies remote config values into AppConfig and reports through configLiveData whether the bottom
 * banner should show.
 */
object ConfigLoader {
    val configLiveData = MutableLiveData<Boolean>()

    fun applyRemoteConfig(remoteConfig: c_2) {

        with(AppConfig) {

            collapsibleBanEnabled = remoteConfig.c("collapsible_ban_enabled")
            // The result of this read is discarded; AppConfig is not updated for this key.
            remoteConfig.c("search_enabled")

            interstitialShowAd = remoteConfig.d("interstitial_show_ad")
            interstitialLoadAd = remoteConfig.d("interstitial_load_ad")

            // The result is discarded, so no AppConfig field takes this value.
            remoteConfig.d("ad_nat_to_show")
            adInlineToShow = remoteConfig.d("ad_inline_to_show")

            adNatToLoad = remoteConfig.d("ad_nat_to_load")
            adBanToLoad = remoteConfig.d("ad_ban_to_load")

            adNatSizeGallery = remoteConfig.e("ad_nat_size_gallery")

            showNatFullAdUnit = remoteConfig.c("show_nat_full_ad_unit")
            showBottomBannerAdUnit = remoteConfig.c("show_bottom_banner_ad_unit")

            reloadAdTimer = remoteConfig.d("reload_ad_timer")

            useLazyAds = remoteConfig.c("use_lazy_ads")

            reviewRequestDays = remoteConfig.d("review_request_days")
            reviewRequestMinActions = remoteConfig.d("review_request_min_actions")
            reviewEnabled = remoteConfig.c("review_enabled")

            l1LayoutColumns = remoteConfig.d("l1_layout_columns")
            l2LayoutColumns = remoteConfig.d("l2_layout_columns")
            l3LayoutColumns = remoteConfig.d("l3_layout_columns")

            maxAdRequestsFailed = remoteConfig.d("max_ad_requests_failed")

            lockTimeThresholdSeconds = remoteConfig.d("lock_time_threshold_seconds")

            inlineAdsType = remoteConfig.e("inline_ads_type")
            adInlineReload = remoteConfig.c("ad_inline_reload")
            scrollSpeedCheck = remoteConfig.c("scroll_speed_check")
            scrollSpeedThreshold = remoteConfig.d("scroll_speed_threshold")
            // The result is discarded here too.
            remoteConfig.c("use_inter_before_reward")

            supportDir = remoteConfig.e("support_dir")
            hasVideo = remoteConfig.c("has_video")
            forceHideVideo = remoteConfig.c("force_hide_video")

            // An empty value keeps the current inlineBanner instead of clearing it.
            remoteConfig.e("ad_secondary_inline_ban").takeIf { it.isNotEmpty() }?.let {
                inlineBanner = it 
            }

            // This runs on every call, even when the value is empty; Gson returns null for empty
            // input, so adsInitConfig may be set to null.
            adsInitConfig = Gson().fromJson(
                remoteConfig.e("ads_init_config_data"),
                AdsInitConfig::class.java
            )

            // An empty ad_units_data leaves every ad unit and configLiveData untouched.
            remoteConfig.e("ad_units_data").takeIf { it.isNotEmpty() }?.let {
                val data = Gson().fromJson(it, AdUnitsData::class.java)
                // showBottomBannerAdUnit is read from the same config above, so it must be
                // assigned before this block.
                data.bottomBanner.apply {
                    bottomBanner = this
                    // The bottom banner is shown only when its unit is set and enabled
                    configLiveData.i(isNotEmpty() && showBottomBannerAdUnit)
                }
                // This replaces any inlineBanner taken from ad_secondary_inline_ban earlier in the
                // call.
                inlineBanner = data.inlineBanner
                interstitial = data.interstitial
                interstitialAux = data.interstitialAux
                rewardedSsv = data.rewardedSsv
                nativePager = data.nativePager
                nativeFull = data.nativeFull
                appOpen = data.appOpen
            }

        }
    }

}
