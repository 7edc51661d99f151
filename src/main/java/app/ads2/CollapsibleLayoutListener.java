/*
 * Sends one banner ad request the first time a layout pass completes. BannerAds.isInitialized
 * serves as a one-shot guard shared with other code.
 */
package app.ads2;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import java.util.UUID;

public final class CollapsibleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final B3.i_2 callback;

    public CollapsibleLayoutListener(B3.i_2 banner) {
        this.callback = banner;
    }

    @Override
    public void onGlobalLayout() {
        if (!BannerAds.isInitialized) {
            // The flag is set before the request is built, so later layout passes return at once.
            // Nothing here resets it.
            BannerAds.isInitialized = true;
            Bundle bundle = new Bundle();
            // Collapsible extras and a fresh random request id are added only when
            // AppConfig.adsLoaded is true.
            if (AppConfig.adsLoaded) {
                bundle.putString("collapsible", "bottom");
                UUID randomUUID = UUID.randomUUID();
                bundle.putString("collapsible_request_id", randomUUID.toString());
            }
            o7.c_2 builder = new o7.c_2(2);
            builder.s(bundle);
            B3.g_2 adRequest = new B3.g_2(builder);
            this.callback.a(adRequest);
        }
    }
}
