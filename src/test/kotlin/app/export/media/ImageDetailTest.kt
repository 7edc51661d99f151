package app.export.media

import android.app.WallpaperManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ListView
import androidx.navigation.fragment.NavHostFragment
import app.model.ActionItem
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import com.zalvivia.app.wallpaper.prepareStart
import com.zalvivia.app.wallpaper.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImageDetailTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val activity by lazy {
        prepareStart(app)
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** Taps the first Home cell and returns the image screen it opens. */
    private fun openImage(): ImageFragment {
        val grid = activity.findViewById<RecyclerView>(R.id.images_recycler_view)
        val cell = grid.getChildAt(0)
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, it, cell.left + cell.width / 2f, cell.top + cell.height / 2f, 0))
        }
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as ImageFragment
    }

    /** Opens the actions sheet and taps the row of the given action. */
    private fun action(fragment: ImageFragment, id: String) {
        fragment.requireView().findViewById<android.view.View>(R.id.action_button_toggle).performClick()
        idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("ActionsDialog") as ActionItemsBottomSheet
        val list = sheet.requireView().findViewById<ListView>(R.id.listView)
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as ActionItem).id == id }
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        idle()
    }

    @Test
    fun theHeartTogglesAFavouriteAndTheSheetSetsTheWallpaper() {
        val fragment = openImage()
        val dao = AppDatabase.getInstance(app).favoriteDao()
        // Room writes off the main thread: the favourites are read once they settle
        val favourites = { runBlocking { dao.getAll() } }
        // the toolbar's own heart item, which keeps its checked state between taps
        val heart = { activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, fragment.menuItem!!) }
        heart()
        waitFor { favourites().size == 1 }
        assertEquals(fragment.currentImageUrl, favourites().single().name)
        heart()
        waitFor { favourites().isEmpty() }
        assertEquals(0, favourites().size)

        action(fragment, "WALLPAPER")
        // the image loads off the main thread before it is set
        val wallpaper = { shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) }
        waitFor { wallpaper() != null }
        assertNotNull(wallpaper())
    }

    @Test
    fun anItemNotInTheListOpensTheFirstPageAndAFailedShareClearsTheLoading() {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.ImageFragment, android.os.Bundle().apply {
            putString("item", "prod_wallpaper/images_low/none.png"); putString("title", "Collection")
        })
        idle()
        val fragment = host.childFragmentManager.primaryNavigationFragment as ImageFragment
        assertEquals(fragment.adapter.items[0].reference!!.path, fragment.currentImageUrl)

        // the image to share cannot be fetched (its file gone): the loading indicator goes, the button works again
        val file = java.io.File(fragment.getCurrentImageFile().downloadUrl.result.path!!)
        val kept = java.io.File(file.path + ".kept").also { file.renameTo(it) }
        fragment.floatingShareButton.performClick()
        idle()
        kept.renameTo(file)
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        assertEquals(true, fragment.floatingShareButton.isEnabled)
    }

    @Test
    fun aDownloadSpendsTwoTokensAndWithTooFewOffersTheRewardedAd() {
        val fragment = openImage()
        val tokens = AppDatabase.getInstance(app).tokenDao()
        val before = tokens.countTokensByState("valid").also { it.observeForever {} }
        idle()
        if ((before.value ?: 0) >= 2) error("the start gave ${before.value} tokens")
        action(fragment, "DOWNLOAD")
        // the tokens are counted off the main thread: the offer follows the progress indicator
        waitFor { ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnPositive) != null }
        val offer = ShadowDialog.getLatestDialog()
        assertEquals(true, offer.isShowing)
        // the rewarded ad from the offer earns tokens; the download then spends two of them
        offer.findViewById<android.view.View>(R.id.btnPositive).performClick()
        // tokens are validated one by one and spent off the main thread: the count is read once none is pending
        val pending = tokens.countTokensByState("pending").also { it.observeForever {} }
        // the ad pays out once it has run, so the clock moves on while waiting
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); (before.value ?: 0) >= 2 && pending.value == 0 }
        val earned = before.value!!
        action(fragment, "DOWNLOAD")
        waitFor { before.value == earned - 2 }
        assertEquals(earned - 2, before.value)
    }
}
