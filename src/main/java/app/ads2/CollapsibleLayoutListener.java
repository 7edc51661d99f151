/*
 * Sends one banner ad request the first time a layout pass completes. BannerAds.isInitialized
 * serves as a one-shot guard shared with other code.
 */
package app.ads2;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import java.util.UUID;

public final class CollapsibleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final com.google.android.gms.ads.AdView bannerView;

    public CollapsibleLayoutListener(com.google.android.gms.ads.AdView banner) {
        this.bannerView = banner;
    }

    @Override
    public void onGlobalLayout() {
        if (!BannerAds.isInitialized) {
            // The flag is set before the request is built, so later layout passes return at once.
            // Nothing here resets it.
            BannerAds.isInitialized = true;
            Bundle bundle = new Bundle();
            // Collapsible extras and a fresh random request id are added only when
            // AppConfig.collapsibleBannerEnabled is true.
            if (AppConfig.collapsibleBannerEnabled) {
                bundle.putString("collapsible", "bottom");
                UUID randomUUID = UUID.randomUUID();
                bundle.putString("collapsible_request_id", randomUUID.toString());
            }
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            this.bannerView.loadAd(adRequest);
        }
    }
}
