package app.ui

import V8.D_2
import V8.L_2

import android.util.Log

import com.zalvivia.app.wallpaper.MainActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentDismissListener(val activity: MainActivity) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        Log.w(
            "ContentValues",
            String.format("%s: %s", formError?.errorCode, formError?.message)
        )

        // Start the ads only once, when consent allows it
        if (activity.consentInformation.canRequestAds() && !activity.adsRequested.getAndSet(
                true
            )
        ) {
            D_2.p(
                D_2.b(L_2.b),
                null,
                InitializeAdsTask(
                    activity, null
                ),
                3
            )
        }

        // Consent status is applied on every dismissal, whether or not a form error was reported.
        MainActivity.applyConsentStatus(activity.consentInformation.consentStatus)
    }
}
