/*
 * Resumption state for KeyedFlowCollector.b. On resume it stores the result, sets the top bit of
 * label and calls b again with itself.
 */
package app.ads2;

public final class SuspendFlowContinuation extends F8.c_2 {
    public Object result;
    public final KeyedFlowCollector flow;
    public int label;

    public SuspendFlowContinuation(KeyedFlowCollector collector, D8.d_2 continuation) {
        super(continuation); this.flow = collector;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.b(null, this);
    }
}
