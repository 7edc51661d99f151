/*
 * Coroutine body that receives a j0.b_2 as its first argument and writes Boolean.FALSE under the
 * application's firstRunKey through d. create stores that argument in isSharedInitEnqueued on the
 * new instance, so invokeSuspend can reach it after invoke builds that instance.
 */
package app.ui;

import com.zalvivia.app.wallpaper.MainApplication;

public final class AppDataInitContinuation extends F8.i_2
        implements M8.p_2 {

    public Object isSharedInitEnqueued;

    public final MainApplication self;

    public AppDataInitContinuation(MainApplication self,
                            D8.d_2 completion) {
        super(2, completion);
        this.self = self;
    }

    public final D8.d_2 create(Object value, D8.d_2 completion) {
        AppDataInitContinuation continuation = new AppDataInitContinuation(
                this.self, completion);
        continuation.isSharedInitEnqueued = value;
        return continuation;
    }

    public final Object invoke(Object p1, Object p2) {
        return ((AppDataInitContinuation) this.create((j0.b_2) p1,
                (D8.d_2)p2)).invokeSuspend(
                z8.k_2.a);
    }

    public final Object invokeSuspend(Object result) {
        E8.a_2 sharedInitEnqueueCheckResult =
                E8.a_2.COROUTINE_SUSPENDED;
        // result goes to i9.b_2.s first; the body has no suspension point, so it always returns
        // the unit value.
        i9.b_2.s(result);
        ((j0.b_2) this.isSharedInitEnqueued).d(this.self.firstRunKey, Boolean.FALSE);
        return z8.k_2.a;
    }
}
