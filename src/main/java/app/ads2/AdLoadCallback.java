/*
 * One callback type serves three ad-load paths, chosen by kind. Kind 0 reports banner failures and
 * schedules a timed retry. Kind 1 tracks a batch of banners in BannerAds. Any other kind counts
 * failures on an ImageCache. payload holds the banner or cache that the kind needs.
 */
package app.ads2;

import app.timers.AdRetryTimer;

public final class AdLoadCallback extends B3.c_2 {
    public final Object payload;
    public final int kind;

    public AdLoadCallback(Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
        super();
    }

    @Override
    public void onAdFailedToLoad(B3.m_2 adError) {
        int kind = this.kind;
        Object obj = this.payload;
        switch (kind) {
            case 0:
                boolean initialized = BannerAds.isInitialized;
                B3.i_2 banner = (B3.i_2) obj;
                int code = adError.a;
                // code 3 is not reported
                if (code != 3) {
                    String str = "Error loading BannerAd. Code: " + code + " Msg: " + adError.b + " Cause: " + adError.d;
                    // Throwing and catching at once yields an exception that carries this message
                    // and a stack trace. The text is logged through a, and the exception is handed
                    // to b.
                    try {
                        throw new Exception(str);
                    } catch (Exception e) {
                        a.a_2.n().a("Recoverable error: " + str);
                        a.a_2.n().b(e);
                    }
                }
                long l = AppConfig.adTimeout;
                // A non-positive adTimeout skips the retry. With the default 15000, AdRetryTimer
                // starts with 15000.
                if (l > 0) {
                    new AdRetryTimer(banner, l).start();
                    return;
                }
                return;
            case 1:
                // The counter drops on failure as well as on success, so it returns to its
                // starting value once every pending load has finished either way.
                BannerAds.loadingCount.decrementAndGet();
                return;
            default:
                ImageCache cache = (ImageCache) obj;
                // The count rises on every failure, including code 3, even though code 3 is not
                // logged.
                cache.failedCount += 1;
                int errorCode = adError.a;
                if (errorCode != 3) {
                    try {
                        String message = "Error loading NativeAd. Code: " + errorCode + " Msg: " + adError.b + " AdsRequestFailed: " + cache.failedCount;
                        a.a_2.n().a(message);
                        throw new Exception(message);
                    } catch (Exception e) {
                        a.a_2.n().b(e);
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
                BannerAds.bannerList.add((B3.i_2) this.payload);
                BannerAds.loadingCount.decrementAndGet();
                break;
            default:
                super.onAdLoaded();
                break;
        }
    }
}
