/*
 * Records first-seen and last-seen dates in preferences as yyyy-MM-dd strings. invoke binds a
 * fresh copy to the preferences through create and runs invokeSuspend once. The first date is kept
 * once it is set, while the last date is replaced with the current date on every run.
 */
package app.ads2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.preferences.PreferenceKeys;
import java.util.Date;

public final class SettingsReadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final PreferenceKeys keys;

    public SettingsReadAction(PreferenceKeys settingsKeys, Continuation continuation) {
        super(2, continuation);
        this.keys = settingsKeys;
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        PreferenceKeys settingsKeys = this.keys;
        String str = preferences.get(settingsKeys.firstDateKey);
        // Today becomes the first date only when none is stored yet. On a first run, both keys get
        // the same day.
        if (str == null) {
            str = AppConfig.dateFormat.format(new Date());
        }
        // The first date is written back even when it has not changed, so the key always holds a
        // value after a run.
        preferences.set(settingsKeys.firstDateKey, str);
        preferences.set(settingsKeys.lastDateKey, AppConfig.dateFormat.format(new Date()));
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        SettingsReadAction action = new SettingsReadAction(this.keys, continuation);
        action.preferences = obj;
        return action;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        SettingsReadAction action = (SettingsReadAction) create(obj, (Continuation) continuation);
        Unit unitResult = Unit.INSTANCE;
        action.invokeSuspend(unitResult);
        return unitResult;
    }
}
