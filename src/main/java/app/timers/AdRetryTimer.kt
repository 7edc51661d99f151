package app.timers

import android.os.CountDownTimer
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Requests the banner again once the delay after a failed load has passed.
 */
class AdRetryTimer(private val banner: AdView, delayMs: Long) : CountDownTimer(delayMs, delayMs) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        banner.loadAd(AdRequest.Builder().build())
    }
}
