/*
 * On click, closes the prompt dialog, shows a loading indicator and starts a rewarded ad load. The
 * load result goes to a RewardedAdShowAction built from the held navigator, prefs, activity and
 * context.
 */
package app.ads2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import app.firebase.functions.DialogUtils;
import app.support.MultiCallback;

public final class AdLoadOnClickListener implements View.OnClickListener {
    public final Context context;
    public final Activity activity;
    public final M5.l_2 navigator;
    public final MultiCallback prefs;
    public final AlertDialog dialog;

    public AdLoadOnClickListener(AlertDialog alertDialog, Context view, M5.l_2 coroutineBlock, MultiCallback bViewModel, Activity fragment) {
        this.dialog = alertDialog;
        this.context = view;
        this.navigator = coroutineBlock;
        this.prefs = bViewModel;
        this.activity = fragment;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Context context = this.context;
        DialogUtils.showLoading(context);
        RewardedAdShowAction action = new RewardedAdShowAction(this.navigator, this.prefs, this.activity, this.context);
        // RewardDialog.isLoading blocks a second load while one is pending. If a load is already
        // running, the click still dismisses the dialog and shows loading, but sends no request.
        if (!RewardDialog.isLoading) {
            RewardDialog.isLoading = true;
            String unitId = AppConfig.rewardedUnitId;
            B3.g_2 adRequest = new B3.g_2(new o7.c_2(2));
            // Uses AppConfig.rewardedUnitId as it stands at click time, with a plain request that
            // carries no extras.
            V3.c_2.load(context, unitId, adRequest, new RewardedLoadCallback(action));
        }
    }
}
