/*
 * Clears the shared rewarded state in RewardDialog when the ad is dismissed or fails to show. The
 * dialog is closed if present, then both references are set to null.
 */
package app.ads2;

import android.app.Dialog;

final public class DialogDismissCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    @Override
    public void onAdDismissedFullScreenContent() {
        Dialog pd = RewardDialog.dialog;
        if (pd != null) pd.dismiss();
        RewardDialog.dialog = null;
        RewardDialog.rewardedAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
        Dialog pd = RewardDialog.dialog;
        if (pd != null) pd.dismiss();
        RewardDialog.dialog = null;
        RewardDialog.rewardedAd = null;
    }
}
