/*
 * Sets two boolean preferences, firstFlagKey and secondFlagKey, to true in one run. invoke copies
 * the block with the preferences object through create and calls invokeSuspend directly. That call
 * never suspends and returns the unit value.
 */
package app.ads2;

import app.preferences.PreferenceKeys;

public final class SetFlagsTrueCoroutine extends F8.i_2 implements M8.p_2 {
    public Object preferences;
    public final PreferenceKeys keys;

    public SetFlagsTrueCoroutine(PreferenceKeys dialogSettingsCollection, D8.d_2 continuation) {
        super(2, continuation);
        this.keys = dialogSettingsCollection;
    }

    @Override
    public Object invokeSuspend(Object result) {
        E8.a_2 coroutineSuspendState = E8.a_2.COROUTINE_SUSPENDED;
        i9.b_2.s(result);
        j0.b_2 preferences = (j0.b_2) this.preferences;
        PreferenceKeys dialogSettingsCollection = this.keys;
        // Both writes go to the same preferences object, in order. Any earlier false values are
        // replaced, and nothing in this class sets them back.
        preferences.d((j0.f_2) dialogSettingsCollection.firstFlagKey, Boolean.TRUE);
        preferences.d((j0.f_2) dialogSettingsCollection.secondFlagKey, Boolean.TRUE);
        return z8.k_2.a;
    }

    @Override
    public D8.d_2 create(Object obj, D8.d_2 continuation) {
        SetFlagsTrueCoroutine coroutine = new SetFlagsTrueCoroutine(this.keys, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        SetFlagsTrueCoroutine coroutine = (SetFlagsTrueCoroutine) create(obj, (D8.d_2) continuation);
        z8.k_2 adResult = z8.k_2.a;
        coroutine.invokeSuspend(adResult);
        return adResult;
    }
}
