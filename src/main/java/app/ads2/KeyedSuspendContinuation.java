/*
 * Resumption state for keys.update. On resume it saves the result, sets the top bit of label and
 * calls update again with two nulls and itself.
 */
package app.ads2;

import app.preferences.PreferenceKeys;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedSuspendContinuation extends ContinuationImpl {
    public String key;
    public final PreferenceKeys keys;
    public Object result;
    public int label;

    public KeyedSuspendContinuation(PreferenceKeys settingsKeys, Continuation continuation) {
        super(continuation); this.keys = settingsKeys;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Or-ing in Integer.MIN_VALUE sets the sign bit and keeps the lower bits of label as they
        // were.
        this.label |= Integer.MIN_VALUE;
        return this.keys.update(null, null, this);
    }
}
