/*
 * Coroutine body that starts mobile-ads initialization for a MainActivity, guided by flags on the
 * X0 singleton. Under the lock in field a, flag c means a start is already under way, so the
 * checker is only queued. Flag d means initialization has finished, so the current status is
 * checked at once. Otherwise c is set and the checker is queued before initialization begins. The
 * remaining work runs under lock e: context setup, two registrations on f, and then a choice
 * between an executor and the calling thread based on two feature flags.
 */
package app.ui;

import B3.z_2;

import I3.U0_2;
import I3.W0_2;
import I3.X0;
import I3.t_2;

import android.content.Context;
import android.os.RemoteException;

import com.zalvivia.app.wallpaper.MainActivity;
import com.google.android.gms.internal.ads.zzbct;
import com.google.android.gms.internal.ads.zzbdc;
import com.google.android.gms.internal.ads.zzbfa;
import com.google.android.gms.internal.ads.zzbpk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AdsInitContinuation extends SuspendLambda
        implements Function2<Object, Object, Object> {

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
        final X0 settingManager = X0.e();
        Object lock = settingManager.a;

        initialization:
        {
            // c is set under the same lock that reads it, so two concurrent callers cannot both go
            // on to initialize.
            synchronized (lock) {
                // Already initializing: only queue the listener.
                if (settingManager.c) {
                    settingManager.b.add(listener);
                    break initialization;
                }
                // Already initialized: report the current status right away.
                if (settingManager.d) {
                    AdsInitializationChecker.logAdapterInitErrors(settingManager.d());
                    break initialization;
                }
                settingManager.c = true;
                settingManager.b.add(listener);
            }
            synchronized (settingManager.e) {
                try {
                    settingManager.c(context);
                    settingManager.f.zzs(new W0_2(settingManager));
                    settingManager.f.zzo(new zzbpk());
                } catch (RemoteException e) {
                    M3.k_2.h("MobileAdsSettingManager initialization failed", e);
                }
                zzbdc.zza(context);

                threadSelection:
                {
                    // With zza on and the zzlt flag on, work goes to executor a and the remaining
                    // checks are skipped. Otherwise, with zzb on and zzlt on, work goes to
                    // executor b without logging. In every other case b runs synchronously on the
                    // calling thread.
                    if ((Boolean) zzbfa.zza.zze()) {
                        zzbct backgroundFlag = zzbdc.zzlt;
                        if ((Boolean) t_2.d.c.zzb(backgroundFlag)) {
                            M3.k_2.b("Initializing on bg thread");
                            M3.c_2.a.execute(new U0_2(settingManager, 0));
                            break threadSelection;
                        }
                    }

                    if ((Boolean) zzbfa.zzb.zze()) {
                        zzbct backgroundFlag = zzbdc.zzlt;
                        if ((Boolean) t_2.d.c.zzb(backgroundFlag)) {
                            M3.c_2.b.execute(new U0_2(settingManager, 1));
                        } else {
                            M3.k_2.b("Initializing on calling thread");
                            settingManager.b();
                        }
                    } else {
                        M3.k_2.b("Initializing on calling thread");
                        settingManager.b();
                    }
                }

                // These calls run after whichever path was taken, still under lock e, and only on
                // the branch that started initialization.
                z_2.a(context);
                context.getApplicationContext();
                z_2.a(context);
                context.getApplicationContext();
                z_2.a(context);
                context.getApplicationContext();
            }
        }
        return kotlin.Unit.INSTANCE;

    }
}
