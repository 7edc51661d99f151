/*
 * Signs in anonymously before each test, under a plain Application, and builds a TokenManager on a
 * bare ComponentActivity. One test presses the reward dialog's positive button and expects three
 * valid tokens both in Room and in the TokenViewModel counter. Another writes two tokens to the
 * Realtime Database ledger and to Room, expects "Insufficient tokens" when redeeming three, and a
 * resKey with the tokens gone from both stores when redeeming two. The last checks that a daily
 * reward record shows its dialog only after claimed turns true, marks it notified, and is not
 * shown again by a second listener.
 */
package app.core

import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.os.Handler
import android.os.Messenger
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.ads2.AppConfig
import app.ads2.RewardDialog
import app.redeem.RedeemContext
import app.viewmodel.TokenViewModel
import app.wallpaper.ui.MultiHandler
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.zalvivia.app.wallpaper.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardsTest {
    private lateinit var activity: ComponentActivity
    private lateinit var tokenManager: TokenManager
    private lateinit var uid: String

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric binds services without running them: Firebase Sessions (with Crashlytics)
        // gets a messenger for its lifecycle messages, else sending one kills the test run.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"), Messenger(Handler(Looper.getMainLooper())).binder)
        FirebaseApp.initializeApp(app)
        // Matches the "apps/wallpaper" segment of the ledger and rewards paths the tests write
        // below.
        AppConfig.appId = "wallpaper"
        // Drops the process-wide instance left over from an earlier test.
        AppDatabase.instance = null
        uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        tokenManager = TokenManager(activity, activity.lifecycleScope)
    }

    @Test
    fun rewardedAdEndsAsValidTokensInRoomAndTheCounter() {
        val counter = TokenViewModel(AppDatabase.getDatabase(activity).tokenDao()).validTokenCount
        // An empty forever-observer keeps the LiveData active, so its value updates without a
        // lifecycle owner.
        counter.observeForever {}
        RewardDialog.showRewardDialog(activity, activity, tokenManager, FirebaseAuth.getInstance().currentUser, R.string.reward_dialog_message)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<Button>(R.id.btnPositive).performClick()
        // the ad pays out once it has run, so the clock moves on while waiting
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); counter.value == 3 }
        // Reads Room directly as well as the counter, so both stores must hold the three tokens.
        assertEquals(3, runBlocking { tokenManager.dao.listValidTokens(5) }.size)
        // the loading indicator went with the ad
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun redeemSpendsTokensOrFailsWithTooFew() {
        val ledger = FirebaseDatabase.getInstance().reference.child("apps/wallpaper/user_tokens/$uid")
        listOf("t1", "t2").forEach { ledger.child(it).setValue("valid") }
        // The same two keys marked valid on the server and in Room, so both sides agree on two
        // tokens.
        runBlocking { tokenManager.dao.insertTokens(listOf("t1", "t2"), "valid") }
        val coordinator = RedeemContext(tokenManager)
        val image = "prod_wallpaper/images_low/city/city_1.png"

        // Three asked against two held gives the "error" map instead of a payload.
        assertEquals("Insufficient tokens", runBlocking { coordinator.redeem(3, image) }!!["error"])
        val result = runBlocking { coordinator.redeem(2, image) }!!
        assertNotNull(result["resKey"])
        assertNull(ledger.child("t1").get().result.value)
        // Room is emptied after the call returns, so the test polls until the token map is empty.
        waitFor { runBlocking { tokenManager.dao.loadTokenMap() }.isEmpty() }
    }

    @Test
    fun claimedDailyRewardShowsItsDialogOnce() {
        val rewards = FirebaseDatabase.getInstance().reference.child("apps/wallpaper/user_data/$uid/rewards")
        rewards.child("dailyReward").setValue(mapOf(
            "eventName" to "daily_reward_streak2", "claimed" to false, "notified" to false, "resetStreak" to false,
            "reward" to mapOf("amount" to 3, "rewardTableUrl" to ""),
        ))
        // Counts shown dialogs whose textView25 reads "× 3", so dialogs of other kinds are not
        // counted.
        val shown = {
            ShadowDialog.getShownDialogs().count { (it as? AlertDialog)?.findViewById<TextView>(R.id.textView25)?.text == "× 3" }
        }
        // registered as MultiCallback.subscribeRewards registers its RewardsListener, and again as after a restart
        rewards.addChildEventListener(MultiHandler(tokenManager, 27))
        // not claimed yet: no dialog, and it stays unnotified until it is claimed
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // After twenty idle passes with short sleeps the listener has had time to run, yet no
        // matching dialog is shown.
        assertEquals(0, shown())
        assertEquals(false, rewards.child("dailyReward/notified").get().result.value)
        rewards.child("dailyReward/claimed").setValue(true)
        waitFor { shown() == 1 && rewards.child("dailyReward/notified").get().result.value == true }
        // A second listener on the same node, added after notified turned true, must not add a
        // dialog, so the count stays at 1.
        rewards.addChildEventListener(MultiHandler(tokenManager, 27))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(1, shown())
    }
}
