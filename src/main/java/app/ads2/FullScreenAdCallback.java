/*
 * Logs show, failure and dismiss events for an interstitial. It clears the block's interstitialAd
 * reference once the ad is shown or fails to show, so the block no longer holds it.
 */
package app.ads2;

import android.util.Log;

public final class FullScreenAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final InterstitialBlock interstitialAdBlock;

    public FullScreenAdCallback(InterstitialBlock block) {
        this.interstitialAdBlock = block;
    }

    @Override 
    public void onAdDismissedFullScreenContent() {
        // Dismissal only logs. The reference was already cleared when the show was logged.
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override 
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        this.interstitialAdBlock.setMInterstitialAd(null);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override 
    public void onAdShowedFullScreenContent() {
        this.interstitialAdBlock.setMInterstitialAd(null);
        Log.d("TAG", "The ad was shown.");
    }

}
