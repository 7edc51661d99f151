// Stand-in for the User Messaging Platform consent SDK (an ad service, not served here): consent
// information reports at once that ads may be requested and that no form is needed.
package com.google.android.ump

import android.app.Activity

class ConsentInformation internal constructor() {
    val consentStatus: Int get() = ConsentStatus.NOT_REQUIRED
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
        get() = PrivacyOptionsRequirementStatus.NOT_REQUIRED

    fun canRequestAds() = true

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        onSuccess.onConsentInfoUpdateSuccess()
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
    }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = this

        fun build() = ConsentRequestParameters()
    }
}

class FormError(val errorCode: Int, val message: String)

class ConsentForm private constructor() {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}
