/*
 * On click, closes the prompt dialog, shows a loading indicator and starts a rewarded ad load. The
 * load result goes to a RewardedAdShowAction built from the held user, token manager, activity and
 * context.
 */
package app.ads2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import app.firebase.functions.DialogUtils;
import app.core.TokenManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.auth.FirebaseUser;

public final class AdLoadOnClickListener implements View.OnClickListener {
    public final Context context;
    public final Activity activity;
    public final FirebaseUser user;
    public final TokenManager rewardTokenCoordinator;
    public final AlertDialog dialog;

    public AdLoadOnClickListener(AlertDialog dialog, Context context, FirebaseUser user, TokenManager rewardTokenCoordinator, Activity activity) {
        this.dialog = dialog;
        this.context = context;
        this.user = user;
        this.rewardTokenCoordinator = rewardTokenCoordinator;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Context context = this.context;
        DialogUtils.showLoading(context);
        RewardedAdShowAction action = new RewardedAdShowAction(this.user, this.rewardTokenCoordinator, this.activity, this.context);
        // RewardDialog.isLoading blocks a second load while one is pending. If a load is already
        // running, the click still dismisses the dialog and shows loading, but sends no request.
        if (!RewardDialog.isLoading) {
            RewardDialog.isLoading = true;
            String unitId = AppConfig.rewardedUnitId;
            AdRequest adRequest = new AdRequest.Builder().build();
            // Uses AppConfig.rewardedUnitId as it stands at click time, with a plain request that
            // carries no extras.
            RewardedAd.load(context, unitId, adRequest, new RewardedLoadCallback(action));
        }
    }
}
