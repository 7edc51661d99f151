/*
 * Stamps timestampKey with the current date, formatted yyyy-MM-dd by AppConfig.dateFormat. invoke
 * binds a fresh copy to the preferences through create and runs invokeSuspend once. It returns the
 * unit value without suspending.
 */
package app.ads2;

import app.preferences.PreferenceKeys;
import java.util.Date;

public final class StoreTimestampCoroutine extends F8.i_2 implements M8.p_2 {
    public Object preferences;
    public final PreferenceKeys keys;

    public StoreTimestampCoroutine(PreferenceKeys dialogSettingsCollection, D8.d_2 continuation) {
        super(2, continuation);
        this.keys = dialogSettingsCollection;
    }

    @Override
    public Object invokeSuspend(Object result) {
        E8.a_2 coroutineSuspendState = E8.a_2.COROUTINE_SUSPENDED;
        i9.b_2.s(result);
        j0.b_2 preferences = (j0.b_2) this.preferences;
        // The time of day is dropped. Two runs on the same day store the same string.
        preferences.d((j0.f_2) this.keys.timestampKey, AppConfig.dateFormat.format(new Date()));
        return z8.k_2.a;
    }

    @Override
    public D8.d_2 create(Object obj, D8.d_2 continuation) {
        StoreTimestampCoroutine coroutine = new StoreTimestampCoroutine(this.keys, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        StoreTimestampCoroutine coroutine = (StoreTimestampCoroutine) create(obj, (D8.d_2) continuation);
        z8.k_2 adResult = z8.k_2.a;
        coroutine.invokeSuspend(adResult);
        return adResult;
    }
}
