/*
 * Stores, under strippedValueKey, a string derived from the suffix given to the constructor.
 * invoke binds a copy to the preferences through create and runs invokeSuspend once. It returns
 * the unit value without suspending.
 */
package app.ads2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.firebase.functions.AnalyticsLogger;
import app.preferences.PreferenceKeys;

public final class StoreSuffixedStringCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final PreferenceKeys keys;
    /**
     * Final and passed on by create, so every copy works from the same input string.
     */
    public final String suffix;

    public StoreSuffixedStringCoroutine(PreferenceKeys settingsKeys, String str, Continuation continuation) {
        super(2, continuation);
        this.keys = settingsKeys;
        this.suffix = str;
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        PreferenceKeys settingsKeys = this.keys;
        // The stored value is the suffix with every storagePath() occurrence removed. storagePath
        // is called on each run, so its value at run time is used, not its value at construction.
        preferences.set(settingsKeys.strippedValueKey, this.suffix.replace(AnalyticsLogger.storagePath(), ""));
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        StoreSuffixedStringCoroutine coroutine = new StoreSuffixedStringCoroutine(this.keys, this.suffix, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        StoreSuffixedStringCoroutine coroutine = (StoreSuffixedStringCoroutine) create(obj, (Continuation) continuation);
        Unit unitResult = Unit.INSTANCE;
        coroutine.invokeSuspend(unitResult);
        return unitResult;
    }
}
