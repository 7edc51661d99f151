/*
 * Stores the current date under secondDateKey, formatted yyyy-MM-dd by the shared AppConfig
 * formatter. invoke binds a fresh copy to the preferences through create and runs it once without
 * suspending.
 */
package app.ads2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.preferences.PreferenceKeys;
import java.util.Date;

public final class StoreDateTwoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final PreferenceKeys keys;

    public StoreDateTwoCoroutine(PreferenceKeys settingsKeys, Continuation continuation) {
        super(2, continuation);
        this.keys = settingsKeys;
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        // Only the day is kept. Repeated runs within one day write the same string, and a run on a
        // later day replaces it.
        preferences.set(this.keys.secondDateKey, AppConfig.dateFormat.format(new Date()));
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        StoreDateTwoCoroutine coroutine = new StoreDateTwoCoroutine(this.keys, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        StoreDateTwoCoroutine coroutine = (StoreDateTwoCoroutine) create(obj, (Continuation) continuation);
        Unit unitResult = Unit.INSTANCE;
        coroutine.invokeSuspend(unitResult);
        return unitResult;
    }
}
