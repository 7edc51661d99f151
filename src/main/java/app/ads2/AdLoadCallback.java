/*
 * One callback type serves three ad-load paths, chosen by kind. Kind 0 reports banner failures and
 * schedules a timed retry. Kind 1 tracks a batch of banners in BannerAds. Any other kind counts
 * failures on an ImageCache. payload holds the banner or cache that the kind needs.
 */
package app.ads2;

import app.timers.AdRetryTimer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class AdLoadCallback extends AdListener {
    public final Object payload;
    public final int kind;

    public AdLoadCallback(Object obj, int kind) {
        super();
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        switch (kind) {
            case 0:
                AdView banner = (AdView) payload;
                int code = adError.getCode();
                // code 3 is not reported
                if (code != 3) {
                    String message = "Error loading BannerAd. Code: " + code + " Msg: " + adError.getMessage() + " Cause: " + adError.getCause();
                    // Throwing and catching at once yields an exception that carries this message
                    // and a stack trace. The text is logged to Crashlytics, and the exception is
                    // recorded there.
                    try {
                        throw new Exception(message);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("Recoverable error: " + message);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                long retryDelay = AppConfig.adTimeout;
                // A non-positive adTimeout skips the retry. With the default 15000, AdRetryTimer
                // starts with 15000.
                if (retryDelay > 0) {
                    new AdRetryTimer(banner, retryDelay).start();
                    return;
                }
                return;
            case 1:
                // The counter drops on failure as well as on success, so it returns to its
                // starting value once every pending load has finished either way.
                BannerAds.loadingCount.decrementAndGet();
                return;
            default:
                ImageCache cache = (ImageCache) payload;
                // The count rises on every failure, including code 3, even though code 3 is not
                // logged.
                cache.failedCount += 1;
                int errorCode = adError.getCode();
                if (errorCode != 3) {
                    try {
                        String message = "Error loading NativeAd. Code: " + errorCode + " Msg: " + adError.getMessage() + " AdsRequestFailed: " + cache.failedCount;
                        FirebaseCrashlytics.getInstance().log(message);
                        throw new Exception(message);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        switch (this.kind) {
            case 1:
                super.onAdLoaded();
                // Only a successful batch load adds the banner to bannerList, and it does so
                // before the decrement.
                BannerAds.bannerList.add((AdView) this.payload);
                BannerAds.loadingCount.decrementAndGet();
                break;
            default:
                super.onAdLoaded();
                break;
        }
    }
}
