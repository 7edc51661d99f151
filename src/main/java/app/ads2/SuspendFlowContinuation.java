/*
 * Resumption state for KeyedFlowCollector.emitIfPresent. On resume it stores the result, sets the top bit of
 * label and calls emitIfPresent again with itself.
 */
package app.ads2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendFlowContinuation extends ContinuationImpl {
    public Object result;
    public final KeyedFlowCollector flow;
    public int label;

    public SuspendFlowContinuation(KeyedFlowCollector collector, Continuation continuation) {
        super(continuation); this.flow = collector;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emitIfPresent(null, this);
    }
}
