/*
 * Writes one boolean into the preferences passed to create, under a key built from a string.
 * invoke makes a bound copy and runs it at once, returning the unit value without suspending.
 */
package app.ads2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StoreFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    /**
     * Assigned only by create. If an instance runs without it, the write calls set on null and
     * throws NullPointerException.
     */
    public Object preferences;
    public final String key;

    public StoreFlagCoroutine(String key, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        // A new key object is built from the string on every run, not once at construction.
        Preferences.Key<Boolean> preferenceKey = PreferencesKeys.booleanKey(this.key);
        preferences.set(preferenceKey, this.enabled);
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        StoreFlagCoroutine coroutine = new StoreFlagCoroutine(this.key, this.enabled, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        StoreFlagCoroutine coroutine = (StoreFlagCoroutine) create(obj, (Continuation) continuation);
        Unit unitResult = Unit.INSTANCE;
        coroutine.invokeSuspend(unitResult);
        return unitResult;
    }
}
