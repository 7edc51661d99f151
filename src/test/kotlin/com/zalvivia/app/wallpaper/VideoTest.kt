/*
 * Drives the Video tab of MainActivity under Robolectric. The setup launches the activity, selects
 * the third tab and taps the first grid cell with a synthetic touch pair. It then takes the
 * preview fragment that navigation shows. Each test acts on that preview: unlocking with ten
 * seeded tokens, replacing its player with a second showVideo, and meeting the rewarded-ad dialog
 * when tokens are too few. The order rests on looper idling for fixed times and on waitFor
 * polling, since parts of the work finish on other threads.
 */
package com.zalvivia.app.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.ads.ui.ImageAdapter
import app.ads2.AppConfig
import app.data.TokenRepository
import app.export.media.VideoFragment
import app.model.PremiumData
import app.viewmodel.CategoryViewModel
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.zalvivia.app.wallpaper.fragment.VideoPreviewFragment
import com.zalvivia.app.wallpaper.service.VideoWallpaperService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The Video tab: a tap on the sample video opens its preview, where it is unlocked with tokens and set. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var activity: MainActivity
    private lateinit var videos: VideoFragment
    private lateinit var preview: VideoPreviewFragment
    /**
     * Built on the same application context, so the test can seed this token store and count its
     * valid tokens before and after an unlock.
     */
    private val tokens = TokenRepository(app)

    @Before
    fun openThePreview() {
        // This must come before buildActivity, so WorkManager is initialised and the application's
        // queued start messages have run before MainActivity exists.
        prepareStart(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idleFor moves the looper clock on 3 s, so messages posted with delays during the launch
        // run before the tab is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Index 2 is the third tab, counting from zero; each !! makes a missing view or tab fail
        // the setup at once.
        activity.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The grid fragment sits two managers deep: the nav host's primary fragment holds the tab
        // pages as its children. first() throws if no VideoFragment is attached.
        videos = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<VideoFragment>().first()
        val cell = videos.imagesRecyclerView.getChildAt(0)
        val time = SystemClock.uptimeMillis()
        // A down at time and an up 50 ms later form a tap short enough to count as a click. Both
        // land 10 px inside the cell's top-left corner, so the point falls in the cell whatever
        // its size.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50))
            videos.imagesRecyclerView.dispatchTouchEvent(MotionEvent.obtain(time, at, action, cell.left + 10f, cell.top + 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The cast fails if the tap navigated anywhere but the video preview.
        preview = host.childFragmentManager.primaryNavigationFragment as VideoPreviewFragment
        assertEquals("video-ocean_waves-1", preview.fileName)
    }

    /**
     * The positive button is taken from the newest AlertDialog, so the unlock click must show its
     * confirmation dialog before this line runs.
     */
    private fun confirmUnlock() {
        preview.unlockButton.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun unlockWithTenTokensRecordsTheVideoAndSetOpensThePickerForTheVideoWallpaper() {
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val ten = (1..10).map { "video-token-$it" }
        // The same ten keys go to the user's token node in the Realtime Database and to the local
        // store, each marked "valid".
        ten.forEach { FirebaseDatabase.getInstance().reference.child("apps/${AppConfig.appId}/user_tokens/$uid/$it").setValue("valid") }
        runBlocking { tokens.insertTokens(ten, "valid") }
        // At most 100 valid tokens are listed, so the later check for exactly ten fewer holds only
        // while the store holds fewer than 100.
        val before = runBlocking { tokens.listValidTokens(100) }.size

        confirmUnlock()
        // The unlock finishes off the main thread; the set button becoming visible marks its end.
        waitFor { preview.setButton.visibility == View.VISIBLE }
        val key = preview.unlockToken!!
        val record = FirebaseDatabase.getInstance().reference.child("apps/${AppConfig.appId}/user_content/$uid/video/$key/resName")
        assertEquals("video-ocean_waves-1.mp4", record.get().result.value)
        assertEquals(View.GONE, preview.unlockButton.visibility)
        // The spent tokens leave the local store on their own schedule, so the count is polled as
        // well.
        waitFor { runBlocking { tokens.listValidTokens(100) }.size == before - 10 }
        // remembered: the unlocked list the grid reads names its thumbnail, so a tap opens "name|key" (set, not unlock)
        val thumbnail = (videos.imagesAdapter as ImageAdapter).getImages()[0].reference!!.name
        waitFor { CategoryViewModel.unlocked.value.orEmpty().contains(PremiumData(thumbnail, key)) }

        preview.setButton.performClick()
        var started: ShadowActivity.IntentForResult? = null
        // Each read of nextStartedActivityForResult takes that intent off the queue, so started
        // keeps the first one found instead of reading again.
        waitFor { started = started ?: shadowOf(activity).nextStartedActivityForResult; started != null }
        val picker = started!!
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.action)
        @Suppress("DEPRECATION")
        assertEquals(ComponentName(app, VideoWallpaperService::class.java), picker.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        val prefs = app.getSharedPreferences("wallpaper", Context.MODE_PRIVATE)
        // Before any result only new_video_path holds the copied file in filesDir; video_path is
        // written only after the picker answers.
        assertEquals(File(app.filesDir, key).absolutePath, prefs.getString("new_video_path", null))
        assertTrue(File(app.filesDir, key).isFile)

        // This hands RESULT_OK back to the activity as if the live wallpaper picker had returned.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null)
        assertEquals(File(app.filesDir, key).absolutePath, prefs.getString("video_path", null))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == app.packageName + ".UPDATE_VIDEO_WALLPAPER" })
    }

    @Test
    fun aSecondPreviewForTheSameViewReleasesThePlayerBefore() {
        // The player is created asynchronously, so the test waits for it first.
        waitFor { preview.player != null }
        val first = preview.player!!
        // A second showVideo on the same preview must release the first player before it builds
        // the next.
        preview.showVideo(File(app.cacheDir, preview.fileName))
        assertTrue(first.isReleased)
    }

    @Test
    fun unlockWithTooFewTokensOffersTheRewardedAd() {
        // No tokens are seeded here, so the unlock cannot be paid for.
        confirmUnlock()
        // The ?. chain keeps the condition false until a dialog with a message view exists; only
        // the video wording of the reward message counts.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message)?.text == app.getString(R.string.reward_dialog_message_video) }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
