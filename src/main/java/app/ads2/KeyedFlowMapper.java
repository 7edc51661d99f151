/*
 * Wraps an upstream flow so that every collection passes through a KeyedFlowCollector holding the
 * key and the enabled flag.
 */
package app.ads2;

import Y8.h_2;
import Y8.g_2;

public final class KeyedFlowMapper implements g_2 {
    public final g_2 upstream;
    public final String key;
    public final boolean enabled;

    public KeyedFlowMapper(g_2 upstreamFlow, String str, boolean z) {
        this.upstream = upstreamFlow;
        this.key = str;
        this.enabled = z;
    }

    @Override
    public Object a(h_2 collector, D8.d_2 continuation) {
        KeyedFlowCollector keyedCollector = new KeyedFlowCollector(collector, this.key, this.enabled);
        Object result = this.upstream.a(keyedCollector, continuation);
        // The upstream result is passed on only when it is the suspended marker. Any other value
        // is replaced by unit.
        if (result == E8.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return z8.k_2.a;
    }
}
