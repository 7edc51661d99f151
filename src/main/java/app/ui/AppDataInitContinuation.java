/*
 * Coroutine body that receives a MutablePreferences as its first argument and writes Boolean.FALSE under the
 * application's firstRunStore key. create stores that argument in isSharedInitEnqueued on the
 * new instance, so invokeSuspend can reach it after invoke builds that instance.
 */
package app.ui;

import androidx.datastore.preferences.core.MutablePreferences;

import com.zalvivia.app.wallpaper.MainApplication;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AppDataInitContinuation extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public Object isSharedInitEnqueued;

    public final MainApplication self;

    public AppDataInitContinuation(MainApplication self,
                            Continuation completion) {
        super(2, completion);
        this.self = self;
    }

    public final Continuation create(Object value, Continuation completion) {
        AppDataInitContinuation continuation = new AppDataInitContinuation(
                this.self, completion);
        continuation.isSharedInitEnqueued = value;
        return continuation;
    }

    public final Object invoke(Object p1, Object p2) {
        return ((AppDataInitContinuation) this.create((MutablePreferences) p1,
                (Continuation)p2)).invokeSuspend(
                Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        Object sharedInitEnqueueCheckResult =
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // result goes to ResultKt.throwOnFailure first; the body has no suspension point, so it always returns
        // the unit value.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.isSharedInitEnqueued).set(this.self.getFirstRunStore(), Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
