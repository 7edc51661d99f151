// Stand-in for Google Mobile Ads' initialisation status (an ad service, not served here): no
// mediation adapters, so the status map is empty.
package com.google.android.gms.ads.initialization

class InitializationStatus {
    val adapterStatusMap: Map<String, AdapterStatus> get() = emptyMap()
}

class AdapterStatus(val initializationState: State, val description: String) {
    enum class State { NOT_READY, READY }
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
