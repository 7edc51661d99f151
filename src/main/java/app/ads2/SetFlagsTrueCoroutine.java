/*
 * Sets two boolean preferences, firstFlagKey and secondFlagKey, to true in one run. invoke copies
 * the block with the preferences object through create and calls invokeSuspend directly. That call
 * never suspends and returns the unit value.
 */
package app.ads2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.preferences.PreferenceKeys;

public final class SetFlagsTrueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final PreferenceKeys keys;

    public SetFlagsTrueCoroutine(PreferenceKeys settingsKeys, Continuation continuation) {
        super(2, continuation);
        this.keys = settingsKeys;
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        PreferenceKeys settingsKeys = this.keys;
        // Both writes go to the same preferences object, in order. Any earlier false values are
        // replaced, and nothing in this class sets them back.
        preferences.set(settingsKeys.firstFlagKey, Boolean.TRUE);
        preferences.set(settingsKeys.secondFlagKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        SetFlagsTrueCoroutine coroutine = new SetFlagsTrueCoroutine(this.keys, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        SetFlagsTrueCoroutine coroutine = (SetFlagsTrueCoroutine) create(obj, (Continuation) continuation);
        Unit unitResult = Unit.INSTANCE;
        coroutine.invokeSuspend(unitResult);
        return unitResult;
    }
}
