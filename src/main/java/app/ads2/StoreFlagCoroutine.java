/*
 * Writes one boolean into the preferences passed to create, under a key built from a string.
 * invoke makes a bound copy and runs it at once, returning the unit value without suspending.
 */
package app.ads2;

public final class StoreFlagCoroutine extends F8.i_2 implements M8.p_2 {
    public final boolean enabled;
    /**
     * Assigned only by create. If an instance runs without it, the write calls e on null and
     * throws NullPointerException.
     */
    public Object preferences;
    public final String key;

    public StoreFlagCoroutine(String key, boolean enabled, D8.d_2 continuation) {
        super(2, continuation);
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public Object invokeSuspend(Object result) {
        E8.a_2 coroutineSuspendState = E8.a_2.COROUTINE_SUSPENDED;
        i9.b_2.s(result);
        j0.b_2 preferences = (j0.b_2) this.preferences;
        // A new key object is built from the string on every run, not once at construction.
        j0.f_2 preferenceKey = android.support.v4.media.session.b_2.a(this.key);
        Boolean enabled = this.enabled;
        preferences.e(preferenceKey, enabled);
        return z8.k_2.a;
    }

    @Override
    public D8.d_2 create(Object obj, D8.d_2 continuation) {
        StoreFlagCoroutine coroutine = new StoreFlagCoroutine(this.key, this.enabled, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        StoreFlagCoroutine coroutine = (StoreFlagCoroutine) create(obj, (D8.d_2) continuation);
        z8.k_2 adResult = z8.k_2.a;
        coroutine.invokeSuspend(adResult);
        return adResult;
    }
}
