/*
 * Clears the shared rewarded state in RewardDialog when the ad is dismissed or fails to show. The
 * dialog is closed if present, then both references are set to null.
 */
package app.ads2;

import android.app.Dialog;

final public class DialogDismissCallback extends B3.l_2 {
    @Override
    public void a() {
        Dialog pd = RewardDialog.dialog;
        if (pd != null) pd.dismiss();
        RewardDialog.dialog = null;
        RewardDialog.rewardedAd = null;
    }

    @Override
    public void b(B3.a_2 error) {
        Dialog pd = RewardDialog.dialog;
        if (pd != null) pd.dismiss();
        RewardDialog.dialog = null;
        RewardDialog.rewardedAd = null;
    }
}
