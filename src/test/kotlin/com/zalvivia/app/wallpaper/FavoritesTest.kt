/*
 * Drives the favourites tab and the live wallpaper flow under Robolectric with native graphics.
 * The first test seeds the favourites table, lists the entries whose files exist, selects two by
 * long press and saves them as frames. It then accepts the wallpaper picker and runs the service's
 * engine on a proxied SurfaceHolder to see a frame drawn. Finally it removes one favourite and
 * makes the last one fail to load. The second test checks frame loading on its own. Polling
 * through idle() lets Room, storage and bitmap work off the main thread finish while the looper's
 * clock moves on.
 */
package com.zalvivia.app.wallpaper

import android.app.Activity
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceHolder
import androidx.recyclerview.widget.RecyclerView
import androidx.room.withTransaction
import androidx.test.core.app.ApplicationProvider
import analytics.FavoriteEntity
import app.ads2.AppConfig
import app.core.LiveWallpaperEngine
import app.firebase.functions.AnalyticsLogger
import app.export.media.WallpaperFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.storage.FirebaseStorage
import com.zalvivia.app.wallpaper.database.AppDatabase
import com.zalvivia.app.wallpaper.service.AppWallpaperService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [InstalledWallpaperEngine::class])
class FavoritesTest {
    /**
     * Runs up to 200 rounds of 200 ms simulated time and 50 ms real sleep, stopping as soon as
     * until() holds. That is at most 40 s of simulated time and about 10 s of sleep. If the
     * condition never holds it returns quietly, and the next assertion fails instead.
     */
    private fun idle(until: () -> Boolean = { true }) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (until()) return
            Thread.sleep(50)
        }
    }

    /**
     * Presses 10 px inside the cell's top-left corner and holds for one simulated second, longer
     * than the long-press timeout. It then releases with a later event time and lets the resulting
     * work settle.
     */
    private fun longPress(grid: RecyclerView, position: Int) {
        val cell = grid.getChildAt(position)
        val time = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, cell.left + 10f, cell.top + 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        grid.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, cell.left + 10f, cell.top + 10f, 0))
        idle()
    }

    @Test
    fun favouritesAreListedRemovedAndRunTheWallpaperChanger() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        prepareStart(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()

        // two favourites and one whose file is gone from storage, stored as the image screen's heart stores them (uid: the storage path's hash)
        val dao = AppDatabase.getInstance(app).favoriteDao()
        // The paths are built through the storage reference itself, so they take the same form the
        // app stores.
        val paths = listOf("city/city_1.png", "nature/nature_2.png").map { FirebaseStorage.getInstance().reference.child("prod_wallpaper/images_low/$it").path }
        runBlocking { (paths + "/gone.png").forEach { dao.db.withTransaction { dao.addFavorite(FavoriteEntity(it.hashCode(), it)) } } }

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Favorites" }.select()
        lateinit var fragment: WallpaperFragment
        // The WallpaperFragment sits two fragment managers below the activity's. The search is
        // repeated inside idle until one is found holding two items, because the missing file's
        // entry is left out.
        idle { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<WallpaperFragment>().firstOrNull()?.also { fragment = it }?.imagesAdapter?.itemCount == 2 }
        // Compared as sets, since the order in which images load is not fixed.
        assertEquals(paths.toSet(), fragment.imagesAdapter!!.getImages().map { it.reference!!.path }.toSet())

        // both selected (long press), the changer saves them as frames and opens the live wallpaper picker
        val grid = fragment.imagesRecyclerView
        longPress(grid, 0)
        longPress(grid, 1)
        // Two long presses on different cells select both of them, rather than one press undoing
        // the other.
        assertEquals(2, fragment.selectedIds.size)
        shadowOf(activity).clickMenuItem(R.id.live_wallpaper)
        // The frames are saved off the main thread, so the test polls until the picker has been
        // started.
        idle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ComponentName(app, AppWallpaperService::class.java),
            picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // Before the picker answers, the two frames are in temp_live_wp. After RESULT_OK, two
        // files are in live_wp.
        assertEquals(2, File(app.filesDir, "temp_live_wp").list()!!.size)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null)
        idle()
        assertEquals(2, File(app.filesDir, "live_wp").list()!!.size)

        // the service's engine draws the first frame and moves on to the next
        val engine = Robolectric.buildService(AppWallpaperService::class.java).create().get().onCreateEngine() as LiveWallpaperEngine
        val screen = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)
        // The proxy answers lockCanvas with a canvas over the 100x200 bitmap and returns null for
        // every other call, so the engine draws straight into screen.
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, _ ->
            if (method.name == "lockCanvas") Canvas(screen) else null } as SurfaceHolder
        engine.onCreate(holder)
        engine.onSurfaceRedrawNeeded(holder)
        // The centre pixel's RGB, with alpha masked off, must not be zero, which shows that a
        // frame was drawn.
        assertNotEquals(0, screen.getPixel(50, 100) and 0xffffff)
        // Drawing frame 0 advances the shared index to 1.
        assertEquals(1, AppWallpaperService.sharedFrameIndex)
        // a first surface in landscape: its width is the visible width
        engine.onSurfaceChanged(holder, 0, 200, 100)
        assertEquals(200, AppWallpaperService.landscapeWidth)

        // on a large screen in landscape the frames are asked at the window's own size
        fragment.isLargeScreen = true
        // The qualifier change switches the configuration to landscape, so a large screen must
        // then ask for thumbnails wider than they are tall.
        RuntimeEnvironment.setQualifiers("+land")
        fragment.getThumbnailSize().let { assertTrue(it.first > it.second) }
        // Portrait is restored so the remaining steps run in the original orientation.
        RuntimeEnvironment.setQualifiers("+port")

        // one removed: one is left
        longPress(grid, 0)
        // Removing asks for confirmation first. The positive button confirms it, and the adapter
        // is then polled until one item is left.
        shadowOf(activity).clickMenuItem(R.id.remove_favorites)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle { fragment.imagesAdapter?.itemCount == 1 }
        // The database is checked as well as the adapter, so the removal must have been stored.
        assertEquals(1, runBlocking { dao.getAll() }.size)
        assertEquals(1, fragment.imagesAdapter!!.itemCount)

        // the one left fails to load (not yet cached, its file gone): the loading indicator goes
        val left = fragment.imagesAdapter!!.getImages().single().reference!!
        // The file behind the download URL is renamed away so loading fails, and it is renamed
        // back once the step has run.
        val file = File(left.downloadUrl.result.path!!)
        val kept = File(file.path + ".kept").also { file.renameTo(it) }
        // Dropping the entry from AppConfig.adCache stops a cached copy from being used for this
        // load.
        AppConfig.adCache.remove(left.path)
        longPress(grid, 0)
        shadowOf(activity).clickMenuItem(R.id.live_wallpaper)
        idle()
        kept.renameTo(file)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun framesPlayInTheOrderSavedAndOneThatDoesNotDecodeIsSkipped() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The folder is cleared first, so only the frames written here are read.
        val folder = File(app.filesDir, "live_wp").apply { deleteRecursively(); mkdirs() }
        (0..10).forEach { i ->
            File(folder, "bitmap_$i.webp").outputStream().use { Bitmap.createBitmap(i + 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // bitmap_11 holds plain text, so it cannot be decoded as an image.
        File(folder, "bitmap_11.webp").writeText("partly written")
        // Frame widths 1 to 11 identify the files. bitmap_10 must follow bitmap_9 rather than
        // bitmap_1, so the order is numeric, and the undecodable bitmap_11 is left out.
        assertEquals((1..11).toList(), AnalyticsLogger.loadFrames(app, "live_wp").map { it.width })
    }
}
