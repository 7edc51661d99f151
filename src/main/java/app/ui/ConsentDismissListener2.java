/*
 * When a consent form closes with an error, logs a warning with that error's message under the
 * "ContentValues" tag; a dismissal with a null error does nothing.
 */
package app.ui;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener2
        implements ConsentForm.OnConsentFormDismissedListener {

    private static final String TAG = "ContentValues";

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w(TAG, formError.getMessage());
        }
    }
}
