/*
 * Stamps timestampKey with the current date, formatted yyyy-MM-dd by AppConfig.dateFormat. invoke
 * binds a fresh copy to the preferences through create and runs invokeSuspend once. It returns the
 * unit value without suspending.
 */
package app.ads2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.preferences.PreferenceKeys;
import java.util.Date;

public final class StoreTimestampCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final PreferenceKeys keys;

    public StoreTimestampCoroutine(PreferenceKeys settingsKeys, Continuation continuation) {
        super(2, continuation);
        this.keys = settingsKeys;
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        // The time of day is dropped. Two runs on the same day store the same string.
        preferences.set(this.keys.timestampKey, AppConfig.dateFormat.format(new Date()));
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        StoreTimestampCoroutine coroutine = new StoreTimestampCoroutine(this.keys, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        StoreTimestampCoroutine coroutine = (StoreTimestampCoroutine) create(obj, (Continuation) continuation);
        Unit unitResult = Unit.INSTANCE;
        coroutine.invokeSuspend(unitResult);
        return unitResult;
    }
}
