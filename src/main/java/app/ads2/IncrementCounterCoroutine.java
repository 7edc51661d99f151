/*
 * Bumps a stored integer counter. invoke uses create to build a fresh copy bound to the
 * preferences object, then runs invokeSuspend once. That run reads the value under keys.counterKey
 * and writes it back one higher. Nothing in it suspends, so invoke always returns the unit value.
 */
package app.ads2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.preferences.PreferenceKeys;

public final class IncrementCounterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PreferenceKeys keys;

    public IncrementCounterCoroutine(PreferenceKeys settingsKeys, Continuation continuation) {
        super(2, continuation);
        this.keys = settingsKeys;
    }

    /**
     * Set only by create. invokeSuspend casts it to MutablePreferences, so it must hold that object before the
     * body runs.
     */
    public Object preferences;

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        PreferenceKeys settingsKeys = this.keys;
        Integer num = preferences.get(settingsKeys.counterKey);
        // A missing counter counts as 1, so the first run stores 2. A stored 4 becomes 5.
        preferences.set(settingsKeys.counterKey, new Integer((num != null ? num.intValue() : 1) + 1));
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        IncrementCounterCoroutine coroutine = new IncrementCounterCoroutine(this.keys, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        IncrementCounterCoroutine coroutine = (IncrementCounterCoroutine) create(obj, (Continuation) continuation);
        Unit unitResult = Unit.INSTANCE;
        coroutine.invokeSuspend(unitResult);
        return unitResult;
    }
}
