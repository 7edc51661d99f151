/*
 * Writes the string given at construction under valueKey, in the preferences passed to create.
 * invoke makes a bound copy and runs invokeSuspend at once. Nothing suspends, and the unit value
 * is returned.
 */
package app.ads2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.preferences.PreferenceKeys;

public final class StoreStringCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PreferenceKeys keys;
    public Object preferences;
    public final String value;

    public StoreStringCoroutine(PreferenceKeys settingsKeys, String str, Continuation continuation) {
        super(2, continuation);
        this.keys = settingsKeys;
        this.value = str;
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(this.keys.valueKey, this.value);
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        StoreStringCoroutine coroutine = new StoreStringCoroutine(this.keys, this.value, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        StoreStringCoroutine coroutine = (StoreStringCoroutine) create(obj, (Continuation) continuation);
        Unit unitResult = Unit.INSTANCE;
        coroutine.invokeSuspend(unitResult);
        return unitResult;
    }
}
