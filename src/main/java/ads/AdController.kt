package ads

import android.app.Activity
import app.ads2.SelectionStore

/** Shows the interstitial held for [adUnitId], if one is loaded. */
class AdController(private val adUnitId: String) {
    fun show(activity: Activity) = SelectionStore.showAd(activity, adUnitId)
}
