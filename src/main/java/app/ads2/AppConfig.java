/*
 * Holds process-wide ad and app settings as static fields with defaults. There are no accessors:
 * other classes read and assign the fields directly, for example rewardedUnitId, adTimeout,
 * collapsibleBannerEnabled and dateFormat. A change made anywhere is seen by every later reader.
 */
package app.ads2;

import app.firebase.functions.AnalyticsLogger;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;

public abstract class AppConfig {
    /**
     * When true, CollapsibleLayoutListener adds collapsible extras and a request id to the banner
     * request.
     */
    public static boolean collapsibleBannerEnabled;
    public static long retentionDays = 15L;
    public static long minCount = 2L;
    public static long startCount = 1L;
    public static boolean adsEnabled = true;
    public static long sessionLimit = 5L;
    public static long maxAdsPerDay = 7L;
    public static long refreshInterval = 60L;
    public static long adsShownCount;
    public static long lastClickTime;
    public static long lastShowTime;
    public static long lastLoadTime;

    public static boolean bannerEnabled = true;
    public static long initialDelay = 1L;
    public static long maxAttempts = 3L;
    public static long bannerTimeout = 4500L;

    public static boolean reloadOnResume = true;
    public static boolean nativeEnabled;
    public static boolean interstitialEnabled;
    public static String bannerAdType = "BANNER";
    /**
     * Delay handed to AdRetryTimer after a banner load fails. A value of zero or less turns the
     * retry off.
     */
    public static long adTimeout = 15000L;
    public static String adUnitIdOverride = "";

    public static String splashUnitId = "";

    public static String nativeUnitId = "";
    public static String homeUnitId = "";
    public static String nativeAdSize = "medium";
    public static String appOpenUnitId = "";
    /**
     * Read by AdLoadOnClickListener at click time as the rewarded unit id. It stays empty until
     * something assigns it.
     */
    public static String rewardedUnitId = "";
    public static String exitUnitId = "";

    public static String interstitialUnitId = "";

    public static final AnalyticsLogger lock = new AnalyticsLogger(28);
    public static Integer maxRetryCount;
    public static Integer fallbackRetryCount;
    public static int adRequestCount;
    public static boolean consentRequired;
    public static String productKey = "epicwp420";
    public static boolean premiumActive;
    /**
     * Shared by the preference coroutines so every stored date has the same yyyy-MM-dd shape. In
     * that shape, text order matches day order.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Created in the static block below. As a LinkedHashMap, it keeps entries in insertion order.
     */
    public static final LinkedHashMap adCache;
    public static String imagesFolder = "images_low";
    public static String envPlaceholder = "prod_wallpaper";
    public static boolean  testMode = false;
    public static boolean  showAdsEnabled = true;
    public static String bannerUnitId = "";

    public static String imagesFolderHigh = "images_high";
    public static String imagesFolderThumb = "";

    // app names, and the remote config values that ConfigLoader copies in (see ConfigLoader)
    public static String appName = "";
    public static String primaryText = "";
    public static String secondaryText = "";
    public static String packageName = "";
    public static String appShortName = "";
    public static long interstitialInterval;
    public static long interstitialCounter;
    public static String baseFolder = "";
    public static String subFolder = "";
    public static long interstitialLoadAd;
    public static long adInlineToShow;
    public static long nativeAdCacheSize;
    public static long maxBannerAds;
    public static boolean showNatFullAdUnit;
    public static boolean showBottomBannerAdUnit;
    public static long reloadAdTimer;
    public static boolean useLazyAds;
    public static long reviewRequestDays;
    public static long reviewRequestMinActions;
    public static boolean reviewEnabled;
    public static long l1LayoutColumns;
    public static long l2LayoutColumns;
    public static long l3LayoutColumns;
    public static long maxFailedAdRequests;
    public static long adRequestLockSeconds;
    public static String inlineAdsType = "";
    public static boolean refreshAdsOnBind;
    public static boolean checkScrollSpeed;
    public static long scrollSpeedLimit;
    public static String supportDir = "";
    public static boolean hasVideo;
    public static boolean forceHideVideo;
    public static String bannerAdUnitId = "";
    public static app.model.AdsInitConfig adsInitConfig;
    public static String interstitialAux = "";
    public static String nativeFull = "";
    public static String appId = "";
    // the navigation destinations, as ActivityDestinationListener records them
    public static int previousDestinationId;
    public static int currentDestinationId;
    public static boolean destinationFlag;

    static { adCache = new LinkedHashMap<>(); }
    // the ads init config applied last, and the ad units the grids prepare again when a newer one
    // arrives (WallpaperGridFragment.onResume)
    public static app.model.AdsInitConfig activeConfig;
    public static String primaryUnit = "";
    public static String secondaryUnit = "";
    public static String secondaryOptions = "";
    public static boolean applyLatestConfig;
    // grid taps that opened an image (MultiCallback)
    public static long itemClickCount;

    /** A file name without its extension, the form categories and videos are named by: "nature.png" gives "nature". */
    public static String normalizeName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
    // columns of the video grid (VideoFragment); 0 or 1 gives 3
    public static long videoColumns;
}
