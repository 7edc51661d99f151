/*
 * Stores the current date under secondDateKey, formatted yyyy-MM-dd by the shared AppConfig
 * formatter. invoke binds a fresh copy to the preferences through create and runs it once without
 * suspending.
 */
package app.ads2;

import app.preferences.PreferenceKeys;
import java.util.Date;

public final class StoreDateTwoCoroutine extends F8.i_2 implements M8.p_2 {
    public Object preferences;
    public final PreferenceKeys keys;

    public StoreDateTwoCoroutine(PreferenceKeys dialogSettingsCollection, D8.d_2 continuation) {
        super(2, continuation);
        this.keys = dialogSettingsCollection;
    }

    @Override
    public Object invokeSuspend(Object result) {
        E8.a_2 coroutineSuspendState = E8.a_2.COROUTINE_SUSPENDED;
        i9.b_2.s(result);
        j0.b_2 preferences = (j0.b_2) this.preferences;
        // Only the day is kept. Repeated runs within one day write the same string, and a run on a
        // later day replaces it.
        preferences.d((j0.f_2) this.keys.secondDateKey, AppConfig.dateFormat.format(new Date()));
        return z8.k_2.a;
    }

    @Override
    public D8.d_2 create(Object obj, D8.d_2 continuation) {
        StoreDateTwoCoroutine coroutine = new StoreDateTwoCoroutine(this.keys, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        StoreDateTwoCoroutine coroutine = (StoreDateTwoCoroutine) create(obj, (D8.d_2) continuation);
        z8.k_2 adResult = z8.k_2.a;
        coroutine.invokeSuspend(adResult);
        return adResult;
    }
}
