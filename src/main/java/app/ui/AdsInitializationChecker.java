/*
 * Scans the adapter status map for the MobileAds entry. When its state is NOT_READY, passes a
 * message with the key, state and description to a.a_2.n() through a, then passes it an exception
 * carrying the same text through b. Other entries and other states are ignored.
 */
package app.ui;

import java.util.Map;

public final class AdsInitializationChecker {

    public static void logAdapterInitErrors(G3.c_2 status) {
        for(Map.Entry entry : status.getAdapterStatusMap().entrySet()) {
            if ("com.google.android.gms.ads.MobileAds".equals(entry.getKey())) {
                G3.a_2 initializationState = ((G3.b_2) entry.getValue()).getInitializationState();
                if (G3.a_2.NOT_READY == initializationState) {
                    try {
                        String message = "Error initializing " + ((String) entry.getKey()) + ". State: " + ((G3.b_2) entry.getValue()).getInitializationState() + ". Description: " + ((G3.b_2) entry.getValue()).getDescription();
                        // The exception thrown next is caught by the enclosing catch and passed to
                        // b, so it never leaves this method.
                        a.a_2.n().a(message);
                        Exception exception = new Exception(message);
                        throw exception;
                    } catch (Exception e) {
                        a.a_2.n().b(e);
                    }
                }
            }
        }
    }
}
