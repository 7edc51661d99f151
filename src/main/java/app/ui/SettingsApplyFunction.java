/*
 * One-argument function that always passes the stored settings to ConfigLoader.applyRemoteConfig
 * and returns z8.k_2.a. Both branches of the int check make the same call, so the result does not
 * depend on the argument or on that field.
 */
package app.ui;

import com.zalvivia.app.wallpaper.MainApplication;

import app.viewmodel.ConfigLoader;

public final class SettingsApplyFunction implements M8.l_2 {
    public final p7.c_2   settings;
    public final int       FirebaseConfig;

    public SettingsApplyFunction(p7.c_2 settings, int FirebaseConfig) {
        this.FirebaseConfig = FirebaseConfig;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj) {
        int FirebaseConfig = this.FirebaseConfig;
        z8.k_2 unit = z8.k_2.a;

        p7.c_2 settings = this.settings;
        // A non-Boolean argument fails this cast with ClassCastException; a null argument passes.
        Boolean result = (Boolean) obj;

        MainApplication application = MainApplication.instance;

        if (FirebaseConfig != 0) {
            ConfigLoader.applyRemoteConfig(settings);
            return unit;
        }

        ConfigLoader.applyRemoteConfig(settings);
        return unit;
    }
}
