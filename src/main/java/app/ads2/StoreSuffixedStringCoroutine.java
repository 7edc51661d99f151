/*
 * Stores, under strippedValueKey, a string derived from the suffix given to the constructor.
 * invoke binds a copy to the preferences through create and runs invokeSuspend once. It returns
 * the unit value without suspending.
 */
package app.ads2;

import app.firebase.functions.AnalyticsLogger;
import app.preferences.PreferenceKeys;

public final class StoreSuffixedStringCoroutine extends F8.i_2 implements M8.p_2 {
    public Object preferences;
    public final PreferenceKeys keys;
    /**
     * Final and passed on by create, so every copy works from the same input string.
     */
    public final String suffix;

    public StoreSuffixedStringCoroutine(PreferenceKeys dialogSettingsCollection, String str, D8.d_2 continuation) {
        super(2, continuation);
        this.keys = dialogSettingsCollection;
        this.suffix = str;
    }

    @Override
    public Object invokeSuspend(Object result) {
        E8.a_2 coroutineSuspendState = E8.a_2.COROUTINE_SUSPENDED;
        i9.b_2.s(result);
        j0.b_2 preferences = (j0.b_2) this.preferences;
        PreferenceKeys dialogSettingsCollection = this.keys;
        // The stored value is whatever T8.l_2.Q returns for the suffix, the buildLivePath() result
        // and an empty string. buildLivePath is called on each run, so its value at run time is
        // used, not its value at construction.
        preferences.d((j0.f_2) dialogSettingsCollection.strippedValueKey, T8.l_2.Q(this.suffix, AnalyticsLogger.buildLivePath(), ""));
        return z8.k_2.a;
    }

    @Override
    public D8.d_2 create(Object obj, D8.d_2 continuation) {
        StoreSuffixedStringCoroutine coroutine = new StoreSuffixedStringCoroutine(this.keys, this.suffix, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        StoreSuffixedStringCoroutine coroutine = (StoreSuffixedStringCoroutine) create(obj, (D8.d_2) continuation);
        z8.k_2 adResult = z8.k_2.a;
        coroutine.invokeSuspend(adResult);
        return adResult;
    }
}
