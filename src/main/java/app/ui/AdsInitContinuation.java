/*
 * Coroutine body that starts Mobile Ads for a MainActivity, with AdsInitializationChecker as the
 * completion listener.
 */
package app.ui;

import android.content.Context;

import com.zalvivia.app.wallpaper.MainActivity;
import com.google.android.gms.ads.MobileAds;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AdsInitContinuation extends SuspendLambda
        implements Function2 {

    public final MainActivity self;

    public AdsInitContinuation(MainActivity self,
                        Continuation completion) {
        super(2, completion);
        this.self = self;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new AdsInitContinuation(this.self, completion);
    }

    public final Object invoke(Object p1, Object p2) {
        // Every invocation builds a fresh instance through create and runs it with the unit value,
        // so no state carries over between calls.
        return ((AdsInitContinuation) this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // result goes to throwOnFailure before any work; the suspended marker is never returned because
        // this body has no suspension point.
        kotlin.ResultKt.throwOnFailure(result);
        Context context = this.self;
        AdsInitializationChecker listener = new AdsInitializationChecker();
        MobileAds.initialize(context, listener);
        return kotlin.Unit.INSTANCE;

    }
}
