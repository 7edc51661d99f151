/*
 * Copies values from Firebase Remote Config into the static fields of AppConfig, and parses two of
 * them as JSON with Gson into ad settings and ad unit ids. One call to applyRemoteConfig does all
 * the work. configLiveData then tells observers whether the bottom banner should be shown. Later
 * assignments win, so the inline banner id from ad_units_data replaces the one taken from
 * ad_secondary_inline_ban.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData

import app.ads2.AppConfig
import app.model.AdsInitConfig

import com.zalvivia.app.wallpaper.model.AdUnitsData

import com.google.gson.Gson

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object ConfigLoader {
    /**
     * Holds whether the bottom banner should show. It is posted only when ad_units_data is
     * non-empty, so otherwise it keeps its old value or has none. postValue lets applyRemoteConfig
     * run off the main thread.
     */
    val configLiveData = MutableLiveData<Boolean>()

    @JvmStatic
    fun applyRemoteConfig(remoteConfig: FirebaseRemoteConfig) {

        // AppConfig is a Java class of static fields, so each value is assigned by name.

        AppConfig.collapsibleBannerEnabled = remoteConfig.getBoolean("collapsible_ban_enabled")
        remoteConfig.getBoolean("search_enabled")

        AppConfig.interstitialInterval = remoteConfig.getLong("interstitial_show_ad")
        AppConfig.interstitialLoadAd = remoteConfig.getLong("interstitial_load_ad")

        remoteConfig.getLong("ad_nat_to_show")
        AppConfig.adInlineToShow = remoteConfig.getLong("ad_inline_to_show")

        AppConfig.nativeAdCacheSize = remoteConfig.getLong("ad_nat_to_load")
        AppConfig.maxBannerAds = remoteConfig.getLong("ad_ban_to_load")

        AppConfig.nativeAdSize = remoteConfig.getString("ad_nat_size_gallery")

        AppConfig.showNatFullAdUnit = remoteConfig.getBoolean("show_nat_full_ad_unit")
        // showBottomBannerAdUnit must be assigned before the ad_units_data block below, which
        // reads it when posting configLiveData.
        AppConfig.showBottomBannerAdUnit = remoteConfig.getBoolean("show_bottom_banner_ad_unit")

        AppConfig.reloadAdTimer = remoteConfig.getLong("reload_ad_timer")

        AppConfig.useLazyAds = remoteConfig.getBoolean("use_lazy_ads")

        AppConfig.reviewRequestDays = remoteConfig.getLong("review_request_days")
        AppConfig.reviewRequestMinActions = remoteConfig.getLong("review_request_min_actions")
        AppConfig.reviewEnabled = remoteConfig.getBoolean("review_enabled")

        AppConfig.l1LayoutColumns = remoteConfig.getLong("l1_layout_columns")
        AppConfig.l2LayoutColumns = remoteConfig.getLong("l2_layout_columns")
        AppConfig.l3LayoutColumns = remoteConfig.getLong("l3_layout_columns")

        AppConfig.maxFailedAdRequests = remoteConfig.getLong("max_ad_requests_failed")

        AppConfig.adRequestLockSeconds = remoteConfig.getLong("lock_time_threshold_seconds")

        AppConfig.inlineAdsType = remoteConfig.getString("inline_ads_type")
        AppConfig.refreshAdsOnBind = remoteConfig.getBoolean("ad_inline_reload")
        AppConfig.checkScrollSpeed = remoteConfig.getBoolean("scroll_speed_check")
        AppConfig.scrollSpeedLimit = remoteConfig.getLong("scroll_speed_threshold")
        remoteConfig.getBoolean("use_inter_before_reward")

        AppConfig.supportDir = remoteConfig.getString("support_dir")
        AppConfig.hasVideo = remoteConfig.getBoolean("has_video")
        AppConfig.forceHideVideo = remoteConfig.getBoolean("force_hide_video")

        // An empty value leaves the previous bannerAdUnitId in place. A non-empty ad_units_data
        // below overwrites this id with its inlineBanner.
        remoteConfig.getString("ad_secondary_inline_ban").takeIf { it.isNotEmpty() }?.let {
            AppConfig.bannerAdUnitId = it 
        }

        AppConfig.adsInitConfig = Gson().fromJson(
            remoteConfig.getString("ads_init_config_data"),
            AdsInitConfig::class.java
        )

        // All unit ids come from one JSON object. When the key is empty, every unit id keeps its
        // previous value and configLiveData is not posted.
        remoteConfig.getString("ad_units_data").takeIf { it.isNotEmpty() }?.let {
            val data = Gson().fromJson(it, AdUnitsData::class.java)
            data.bottomBanner.apply {
                AppConfig.bannerUnitId = this
                // The bottom banner is shown only when its unit is set and enabled
                configLiveData.postValue(isNotEmpty() && AppConfig.showBottomBannerAdUnit)
            }
            AppConfig.bannerAdUnitId = data.inlineBanner
            AppConfig.interstitialUnitId = data.interstitial
            AppConfig.interstitialAux = data.interstitialAux
            AppConfig.rewardedUnitId = data.rewardedSsv
            AppConfig.homeUnitId = data.nativePager
            AppConfig.nativeFull = data.nativeFull
            AppConfig.appOpenUnitId = data.appOpen
        }

    }

}
