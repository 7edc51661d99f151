/*
 * Handles dismissal of the consent form: it logs any form error, starts ad initialisation on an IO
 * coroutine when consent allows requesting ads, and always passes the current consent status to
 * MainActivity.applyConsentStatus.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import android.util.Log

import com.zalvivia.app.wallpaper.MainActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentDismissListener(val activity: MainActivity) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        // With no error, both the code and the message print as null.
        Log.w(
            "ContentValues",
            String.format("%s: %s", formError?.errorCode, formError?.message)
        )

        // Start the ads only once, when consent allows it
        if (activity.consentInformation.canRequestAds() && !activity.adsRequested.getAndSet(
                true
            )
        ) {
            CoroutineScope(Dispatchers.IO).launch(
                block = AdsInitContinuation(
                    activity, null
                ) as suspend CoroutineScope.() -> Unit
            )
        }

        MainActivity.applyConsentStatus(activity.consentInformation.consentStatus)
    }
}
