/*
 * One-argument function that always passes the stored settings to ConfigLoader.applyRemoteConfig
 * and returns Unit. Both branches of the int check make the same call, so the result does not
 * depend on the argument or on that field.
 */
package app.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvivia.app.wallpaper.MainApplication;

import app.viewmodel.ConfigLoader;

public final class SettingsApplyFunction implements kotlin.jvm.functions.Function1<Object, Object>, OnSuccessListener<Boolean> {
    public final FirebaseRemoteConfig   settings;
    public final int       kind;

    public SettingsApplyFunction(FirebaseRemoteConfig settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onSuccess(Boolean result) {
        invoke(result);
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        FirebaseRemoteConfig settings = this.settings;
        // A non-Boolean argument fails this cast with ClassCastException; a null argument passes.
        Boolean result = (Boolean) obj;

        MainApplication application = MainApplication.instance;

        if (kind != 0) {
            ConfigLoader.applyRemoteConfig(settings);
            return unit;
        }

        ConfigLoader.applyRemoteConfig(settings);
        return unit;
    }
}
