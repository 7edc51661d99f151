/*
 * Resumption state for flow.emit. On resume it stores the result, sets the top bit of label and calls
 * emit again with itself, so emit can carry on from where it suspended.
 */
package app.ads2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public final FlowCollector flow;
    public int label;

    public FlowCollectContinuation(FlowCollector flow2, Continuation continuation) {
        super(continuation);
        this.flow = flow2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
