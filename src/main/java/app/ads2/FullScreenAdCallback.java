/*
 * Logs show, failure and dismiss events for an interstitial. It clears the block's interstitialAd
 * reference once the ad is shown or fails to show, so the block no longer holds it.
 */
package app.ads2;

import android.util.Log;

public final class FullScreenAdCallback extends B3.l_2 {
    public final InterstitialBlock interstitialAdBlock;

    public FullScreenAdCallback(InterstitialBlock block) {
        this.interstitialAdBlock = block;
    }

    @Override 
    public void a() {
        // Dismissal only logs. The reference was already cleared when the show was logged.
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override 
    public void b(B3.a_2 adError) {
        this.interstitialAdBlock.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override 
    public void c() {
        this.interstitialAdBlock.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }

}
