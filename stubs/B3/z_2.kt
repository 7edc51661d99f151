// Stand-in for a Google Mobile Ads internal (an ad service, not served here) that
// app/ui/AdsInitContinuation.java calls after starting; it does nothing here.
package B3

import android.content.Context

object z_2 {
    @JvmStatic
    fun a(context: Context) {}
}
