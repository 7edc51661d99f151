/*
 * Bumps a stored integer counter. invoke uses create to build a fresh copy bound to the
 * preferences object, then runs invokeSuspend once. That run reads the value under keys.counterKey
 * and writes it back one higher. Nothing in it suspends, so invoke always returns the unit value.
 */
package app.ads2;

import app.preferences.PreferenceKeys;

public final class IncrementCounterCoroutine extends F8.i_2 implements M8.p_2 {
    public final PreferenceKeys keys;

    public IncrementCounterCoroutine(PreferenceKeys dialogSettingsCollection, D8.d_2 continuation) {
        super(2, continuation);
        this.keys = dialogSettingsCollection;
    }

    /**
     * Set only by create. invokeSuspend casts it to j0.b_2, so it must hold that object before the
     * body runs.
     */
    public Object preferences;

    @Override
    public Object invokeSuspend(Object result) {
        E8.a_2 coroutineSuspendState = E8.a_2.COROUTINE_SUSPENDED;
        i9.b_2.s(result);
        j0.b_2 preferences = (j0.b_2) this.preferences;
        PreferenceKeys dialogSettingsCollection = this.keys;
        Integer num = (Integer) preferences.c((j0.f_2) dialogSettingsCollection.counterKey);
        // A missing counter counts as 1, so the first run stores 2. A stored 4 becomes 5.
        preferences.d((j0.f_2) dialogSettingsCollection.counterKey, new Integer((num != null ? num.intValue() : 1) + 1));
        return z8.k_2.a;
    }

    @Override
    public D8.d_2 create(Object obj, D8.d_2 continuation) {
        IncrementCounterCoroutine coroutine = new IncrementCounterCoroutine(this.keys, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        IncrementCounterCoroutine coroutine = (IncrementCounterCoroutine) create(obj, (D8.d_2) continuation);
        z8.k_2 adResult = z8.k_2.a;
        coroutine.invokeSuspend(adResult);
        return adResult;
    }
}
