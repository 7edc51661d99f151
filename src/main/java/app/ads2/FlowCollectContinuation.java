/*
 * Resumption state for flow.b. On resume it stores the result, sets the top bit of label and calls
 * b again with itself, so b can carry on from where it suspended.
 */
package app.ads2;

public final class FlowCollectContinuation extends F8.c_2 {
    public Object result;
    public final Y8.v_2 flow;
    public int label;

    public FlowCollectContinuation(Y8.v_2 flow2, D8.d_2 continuation) {
        super(continuation);
        this.flow = flow2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.b(null, this);
    }
}
