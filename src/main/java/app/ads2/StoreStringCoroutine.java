/*
 * Writes the string given at construction under valueKey, in the preferences passed to create.
 * invoke makes a bound copy and runs invokeSuspend at once. Nothing suspends, and the unit value
 * is returned.
 */
package app.ads2;

import app.preferences.PreferenceKeys;

public final class StoreStringCoroutine extends F8.i_2 implements M8.p_2 {
    public final PreferenceKeys keys;
    public Object preferences;
    public final String value;

    public StoreStringCoroutine(PreferenceKeys dialogSettingsCollection, String str, D8.d_2 continuation) {
        super(2, continuation);
        this.keys = dialogSettingsCollection;
        this.value = str;
    }

    @Override
    public Object invokeSuspend(Object result) {
        E8.a_2 coroutineSuspendState = E8.a_2.COROUTINE_SUSPENDED;
        i9.b_2.s(result);
        ((j0.b_2) this.preferences).d((j0.f_2) this.keys.valueKey, this.value);
        return z8.k_2.a;
    }

    @Override
    public D8.d_2 create(Object obj, D8.d_2 continuation) {
        StoreStringCoroutine coroutine = new StoreStringCoroutine(this.keys, this.value, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        StoreStringCoroutine coroutine = (StoreStringCoroutine) create(obj, (D8.d_2) continuation);
        z8.k_2 adResult = z8.k_2.a;
        coroutine.invokeSuspend(adResult);
        return adResult;
    }
}
