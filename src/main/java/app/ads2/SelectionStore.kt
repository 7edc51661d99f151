/*
 * Keeps one InterstitialBlock per ad unit id and decides when to request and when to show
 * interstitials. getBlock creates the block on first use and applies the failure lock, then starts
 * a load when asked and allowed. InterstitialLoadCallback later fills or fails the block. Every
 * show path ends in tryShow, which shows a held ad only when the AnalyticsLogger check allows it
 * and then resets interstitialCounter.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import app.firebase.functions.AnalyticsLogger
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

object SelectionStore {
    val interstitialBlocks: MutableMap<String, InterstitialBlock> = LinkedHashMap()

    fun getBlock(context: Context, adUnitId: String, load: Boolean): InterstitialBlock {
        val block = interstitialBlocks.getOrPut(adUnitId) { InterstitialBlock() }

        // Кулдаун: свободно, если прошло >= adRequestLockSeconds секунд
        val lockTimestamp = block.lockTime
        if (lockTimestamp != null) {
            // Example: with adRequestLockSeconds at 60, a lock set 59999 ms ago reads 59 seconds
            // and stays; at 60000 ms it clears and resets the failures.
            val elapsedSec = TimeUnit.MILLISECONDS.toSeconds(Date().time - lockTimestamp)
            if (elapsedSec >= AppConfig.adRequestLockSeconds) {
                block.run {
                    requestAds = true
                    adRequestsFailed = 0
                    lockTime = null
                }
            }
        } else {
            // Порог по неудачам
            val threshold = AppConfig.maxFailedAdRequests
            val failures = block.adRequestsFailed
            // This holds only for a positive threshold no greater than the failures: threshold 3
            // locks at 3 failures, and threshold 0 never locks.
            if (threshold in 1..failures) {
                block.lockTime = System.currentTimeMillis()
                block.requestAds = false
            }
        }

        // Ленивная загрузка
        if (load && block.mInterstitialAd == null && !block.isLoading && block.requestAds) {
            val appCtx = context.applicationContext
            // The flag is set before the request, so another getBlock call before the callback
            // starts no second load.
            block.isLoading = true
            InterstitialAd.load(
                appCtx,
                adUnitId,
                AdRequest.Builder().build(),
                InterstitialLoadCallback(block, adUnitId)
            )
        }
        return block
    }

    fun showAfterDelay(activity: Activity, adUnitId: String, delayMs: Long) {
        // Loading waits until interstitialCounter reaches interstitialInterval, but an ad already
        // held can still be shown.
        val shouldLoad = AppConfig.interstitialCounter >= AppConfig.interstitialInterval
        val block = getBlock(activity, adUnitId, shouldLoad)
        tryShow(activity, block, AnalyticsLogger.isElapsedEnough(1, delayMs))
    }

    fun showAd(activity: Activity, adUnitId: String) {
        // This path skips the lock check and never starts a load.
        val block = interstitialBlocks.getOrPut(adUnitId) { InterstitialBlock() }
        tryShow(activity, block, AnalyticsLogger.isElapsedEnough(2, 0L))
    }

    fun tryShow(activity: Activity, block: InterstitialBlock, canShow: Boolean) : Boolean {
        val ad = block.mInterstitialAd
        if (ad != null && canShow) {
            AppConfig.interstitialCounter = 0;
            ad.show(activity)
            return true
        }
        return false
    }

    /** Loads the interstitial of the unit ahead of its first show. */
    fun prepare(activity: Activity, adUnitId: String) {
        getBlock(activity, adUnitId, true)
    }

    /** Fills the native ad pool of the unit; the options name no other setting yet. */
    fun preload(activity: Activity, adUnitId: String, options: String) {
        AppConfig.lock.getSharedConfig().loadAd(activity.baseContext, activity, adUnitId)
    }

    /** Shows the unit's interstitial if one is held and due, loading the next one when [load] is set. */
    fun show(activity: Activity, adUnitId: String, load: Boolean): Boolean =
        tryShow(activity, getBlock(activity, adUnitId, load), AnalyticsLogger.isElapsedEnough(2, 0L))
}
