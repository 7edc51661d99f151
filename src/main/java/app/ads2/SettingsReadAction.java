/*
 * Records first-seen and last-seen dates in preferences as yyyy-MM-dd strings. invoke binds a
 * fresh copy to the preferences through create and runs invokeSuspend once. The first date is kept
 * once it is set, while the last date is replaced with the current date on every run.
 */
package app.ads2;

import app.preferences.PreferenceKeys;
import java.util.Date;

public final class SettingsReadAction extends F8.i_2 implements M8.p_2 {
    public Object preferences;
    public final PreferenceKeys keys;

    public SettingsReadAction(PreferenceKeys dialogSettingsCollection, D8.d_2 continuation) {
        super(2, continuation);
        this.keys = dialogSettingsCollection;
    }

    @Override
    public Object invokeSuspend(Object result) {
        E8.a_2 coroutineSuspendState = E8.a_2.COROUTINE_SUSPENDED;
        i9.b_2.s(result);
        j0.b_2 preferences = (j0.b_2) this.preferences;
        PreferenceKeys dialogSettingsCollection = this.keys;
        String str = (String) preferences.c((j0.f_2) dialogSettingsCollection.firstDateKey);
        // Today becomes the first date only when none is stored yet. On a first run, both keys get
        // the same day.
        if (str == null) {
            str = AppConfig.dateFormat.format(new Date());
        }
        // The first date is written back even when it has not changed, so the key always holds a
        // value after a run.
        preferences.d((j0.f_2) dialogSettingsCollection.firstDateKey, str);
        preferences.d((j0.f_2) dialogSettingsCollection.lastDateKey, AppConfig.dateFormat.format(new Date()));
        return z8.k_2.a;
    }

    @Override
    public D8.d_2 create(Object obj, D8.d_2 continuation) {
        SettingsReadAction action = new SettingsReadAction(this.keys, continuation);
        action.preferences = obj;
        return action;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        SettingsReadAction action = (SettingsReadAction) create(obj, (D8.d_2) continuation);
        z8.k_2 adResult = z8.k_2.a;
        action.invokeSuspend(adResult);
        return adResult;
    }
}
