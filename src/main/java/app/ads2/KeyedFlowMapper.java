/*
 * Wraps an upstream flow so that every collection passes through a KeyedFlowCollector holding the
 * key and the enabled flag.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class KeyedFlowMapper implements Flow {
    public final Flow upstream;
    public final String key;
    public final boolean enabled;

    public KeyedFlowMapper(Flow upstream, String key, boolean enabled) {
        this.upstream = upstream;
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        KeyedFlowCollector keyedCollector = new KeyedFlowCollector(collector, this.key, this.enabled);
        Object result = this.upstream.collect(keyedCollector, continuation);
        // The upstream result is passed on only when it is the suspended marker. Any other value
        // is replaced by unit.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
