/*
 * Scans the adapter status map for the MobileAds entry. When its state is NOT_READY, passes a
 * message with the key, state and description to Crashlytics' log, then records an exception
 * carrying the same text as a non-fatal. Other entries and other states are ignored.
 */
package app.ui;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.Map;

public final class AdsInitializationChecker implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        logAdapterInitErrors(status);
    }

    public static void logAdapterInitErrors(InitializationStatus status) {
        for(Map.Entry entry : status.getAdapterStatusMap().entrySet()) {
            if ("com.google.android.gms.ads.MobileAds".equals(entry.getKey())) {
                AdapterStatus.State initializationState = ((AdapterStatus) entry.getValue()).getInitializationState();
                if (AdapterStatus.State.NOT_READY == initializationState) {
                    try {
                        String message = "Error initializing " + ((String) entry.getKey()) + ". State: " + ((AdapterStatus) entry.getValue()).getInitializationState() + ". Description: " + ((AdapterStatus) entry.getValue()).getDescription();
                        // The exception thrown next is caught by the enclosing catch and recorded,
                        // so it never leaves this method.
                        FirebaseCrashlytics.getInstance().log(message);
                        Exception exception = new Exception(message);
                        throw exception;
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }
    }
}
