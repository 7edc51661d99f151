/*
 * Wraps one of two actions as a no-argument function selected by kind. Kind 0 treats target as a
 * MainActivity and payload as a pair of links. Any other kind treats target as an ImageDocument
 * and payload as an ImageFragment. For an image, a store link is passed to M6.r_2.L and opened
 * through the fragment. When an app entry exists, a listener is registered on the client's event
 * manager while holding the client's lock, and the success result of the first completion source
 * goes to a C_2 bound to the fragment. Both paths return Unit.
 */
package app.ui;

import E6.u_2;
import E6.v_2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvivia.app.wallpaper.MainActivity;
import com.zalvivia.app.wallpaper.fragment.ImageFragment;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.export.media.C_2;

import app.model.ImageDocument;
import app.firebase.functions.AnalyticsLogger;
import com.google.firebase.Firebase;
import com.google.firebase.analytics.FirebaseAnalyticsKt;
import kotlin.text.StringsKt;

public final class ActionInvoker implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public final Object target;

    public final Object payload;

    public ActionInvoker(int kind, Object target, Object payload) {
        this.kind   = kind;
        this.target = target;
        this.payload = payload;
    }

    public final Object invoke() {
        switch (kind) {
            case 0:
                return openExternalLink(
                        (MainActivity) target,
                        (kotlin.Pair) payload);
            default:
                return invoke$lambda$entryPointAction(
                        (ImageDocument) target,
                        (ImageFragment) payload);
        }
    }

    // Opens the first link; when no activity can handle it, opens the second one instead.
    private static Object openExternalLink(Context context, kotlin.Pair links) {
        try {
            // Uri.parse is skipped for a null link, so the intent carries no data instead of
            // failing during parsing.
            String primaryLink = (String) links.getFirst();
            context.startActivity(new Intent("android.intent.action.VIEW",
                    primaryLink != null ? Uri.parse(primaryLink) : null));
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException leads to the fallback; if the second link also has no
            // handler, that exception propagates to the caller.
            String fallbackLink = (String) links.getSecond();
            context.startActivity(new Intent("android.intent.action.VIEW",
                    fallbackLink != null ? Uri.parse(fallbackLink) : null));
        }
        return kotlin.Unit.INSTANCE;
    }

    private static Object invoke$lambda$entryPointAction(ImageDocument image, ImageFragment fragment) {
        // The two blocks are independent. An image with both a store link and an app entry gets
        // both actions, and a null image gets neither.
        if (image != null) {
            final String playstoreUrl = image.getUrl() != null && image.getUrl().contains("play.google.com") ? image.getUrl() : null;
            if (playstoreUrl != null) {
                AnalyticsLogger.logLinkOpened(FirebaseAnalyticsKt.getAnalytics(Firebase.INSTANCE), StringsKt.substringAfterLast(playstoreUrl, ".", playstoreUrl));
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(playstoreUrl)));
            }
        }

        if (image != null) {
            final C6.g_2 exportEntry = image.getApp();
            if (exportEntry != null) {
                // The second source is completed below with the registration; the success callback
                // is attached to the first source's task.
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource();
                E6.g_2 options = new E6.g_2();
                options.a = true;
                options.b = true;
                options.c = true;

                N1.d_2 executor = L6.l_2.b;
                C6.d_2 completionListener = new C6.d_2(taskCompletionSource, taskCompletionSource2, 0);
                C6.e_2 eventListener = new C6.e_2(exportEntry, completionListener, 0);
                E6.b_2 asyncListener = new E6.b_2(executor, eventListener);

                u_2 query = u_2.a(exportEntry.a.a);
                Y6.f_2 client = exportEntry.b.i;
                C6.f_2 registration;
                // m is called and the listener is registered while holding the client's monitor.
                // The resulting C6.f_2 bundles the async listener, the event manager and the query
                // listener.
                synchronized (client) {
                    client.m();
                    E6.n_2 eventManager = (E6.n_2) client.c;
                    v_2 queryListener = eventManager.b(query, options, asyncListener);
                    registration = new C6.f_2(asyncListener, eventManager, queryListener, 0);
                }
                taskCompletionSource2.setResult(registration);

                Task task = taskCompletionSource.getTask();
                if (task != null) {
                    C_2 onSuccess = new C_2(0, fragment);
                    task.addOnSuccessListener(new a0.b_2(onSuccess, 14));
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
