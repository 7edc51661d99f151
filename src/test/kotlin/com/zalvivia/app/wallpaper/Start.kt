/*
 * Runs the app as a scripted session that prints what it sees and checks nothing. After
 * prepareStart it launches whichever activity the manifest names as launcher. It then applies each
 * step from the steps system property, and after every step it runs the main looper and calls
 * show(). show() prints the visible texts, any shown dialog, the grid contents, changed
 * wallpapers, toasts, new notifications and started intents, then saves a screenshot into the
 * shots folder. The notified set and the wallpapers map carry state between calls, so each
 * notification and each wallpaper bitmap is printed only once. The app's background work is listed
 * once the steps are done.
 */
package com.zalvivia.app.wallpaper

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.navigation.NavigationView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The app's start under Robolectric: creates the Application from the manifest, launches the
 * launcher activity, then follows -Dsteps (";"-separated: click:<id name or text>, menu:<id name>,
 * back, idle:<ms>, tab:<index>, swipe:<pages>, scroll:<grid position>, touch:<grid cell>, long:<grid cell>, picker:ok|cancel, work, alarm:<receiver class>, nav:<destination id>?<arg>=<value>), printing the visible texts and saving a screenshot after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [InstalledWallpaperEngine::class])
class Start {
    /**
     * Notifications already printed. add() returns false for these, which filters them out in
     * later calls.
     */
    private val notified = HashSet<Notification>()
    /**
     * The last bitmap seen for each wallpaper flag, used to print a wallpaper only when a
     * different bitmap object appears.
     */
    private val wallpapers = HashMap<Int, Bitmap>()
    /**
     * The shots folder comes from the shots property, or target/shots when it is unset, and is
     * created when the class is constructed.
     */
    private val shots = File(System.getProperty("shots") ?: "target/shots").apply { mkdirs() }

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("started ${app.javaClass.name}")
        prepareStart(app)
        // With no launch intent the run ends quietly, before any step.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        show(activity, "0-start")
        // An unset property gives no steps, and blank pieces between semicolons are dropped.
        val steps = (System.getProperty("steps") ?: "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { index, step ->
            val (verb, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
            val root = activity.window.decorView
            when (verb) {
                "click" -> (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it, arg, activity) }
                    ?: find(root, arg, activity))!!.let { view ->
                    // a list's row is clicked through its list
                    val row = generateSequence(view) { it.parent as? View }.zipWithNext().firstOrNull { it.second is AdapterView<*> }
                    // Walking up from the view, the first parent that is an AdapterView marks a
                    // list row. Rows are clicked through performItemClick so the list's item
                    // listener fires, and any other view through performClick.
                    if (row == null) view.performClick() else (row.second as AdapterView<*>).let { list ->
                        val position = list.getPositionForView(row.first)
                        list.performItemClick(row.first, position, list.getItemIdAtPosition(position))
                    }
                }
                "menu" -> {
                    // An unknown name gives id 0, which matches no menu item, so the step falls
                    // through to the activity's options menu.
                    val id = activity.resources.getIdentifier(arg, "id", activity.packageName)
                    val drawer = all(root).filterIsInstance<NavigationView>().firstOrNull()
                    // Tries the drawer's menu first, then any toolbar holding the item, then the
                    // activity's options menu through Robolectric.
                    if (drawer?.menu?.findItem(id) != null) drawer.menu.performIdentifierAction(id, 0)
                    else all(root).filterIsInstance<Toolbar>().firstNotNullOfOrNull { it.menu.findItem(id) }
                        ?.let { activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, it) } ?: shadowOf(activity).clickMenuItem(id)
                }
                "nav" -> arg.split('?', limit = 2).let { (dest, query) ->
                    val args = Bundle().apply { query.split('&').forEach { putString(it.substringBefore('='), it.substringAfter('=')) } }
                    (activity as FragmentActivity).findNavController(R.id.nav_host_fragment)
                        .navigate(activity.resources.getIdentifier(dest, "id", activity.packageName), args)
                }
                "back" -> @Suppress("DEPRECATION") activity.onBackPressed()
                "swipe" -> all(root).filterIsInstance<ViewPager>().first { it.isShown }.let { it.currentItem += arg.toInt() }
                "tab" -> all(root).filterIsInstance<TabLayout>().first().getTabAt(arg.toInt())!!.select()
                "scroll" -> grid(root)!!.scrollToPosition(arg.toInt())
                // a grid cell: tapped, or held for a long press
                "touch", "long" -> grid(root)!!.let { grid ->
                    val cell = grid.getChildAt(arg.toInt()); val t = SystemClock.uptimeMillis()
                    // The cell's centre, in the grid's coordinates.
                    val (x, y) = cell.left + cell.width / 2f to cell.top + cell.height / 2f
                    grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
                    // For long, one simulated second passes between down and up, longer than the
                    // long-press timeout. For touch the up follows at once, which makes a tap.
                    if (verb == "long") shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
                    grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0)) }
                // the enqueued work runs now, as when its time and constraints come
                "work" -> WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().forEach {
                    // Each enqueued request has its constraints, initial delay and period delay
                    // marked as met, so the test driver runs it.
                    WorkManagerTestInitHelper.getTestDriver(app)!!.run { setAllConstraintsMet(it.id); setInitialDelayMet(it.id); setPeriodDelayMet(it.id) }
                }
                // the alarm the app has set for a receiver (its simple class name) goes off
                "alarm" -> shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
                    .first { shadowOf(it.operation).savedIntent.component?.className?.endsWith(".$arg") == true }.operation!!.send()
                "picker" -> picker(activity, arg == "ok", "${index + 1}-wallpaper")
                // the clock moves on in steps, with real time between them for the work off the main thread
                "idle" -> repeat(((arg.toLongOrNull() ?: 1000) / 100).toInt()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
                else -> error("unknown step $step")
            }
            // Runs the main-thread tasks the step posted before the state is printed.
            shadowOf(Looper.getMainLooper()).idle()
            show(activity, "${index + 1}-$verb")
        }
        // background work the app has enqueued (the daily task)
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.values().toList())).get()
            .forEach { println("[work] ${it.state} ${it.tags.sorted()}") }
    }

    /** The live wallpaper picker answers (ok or cancel); on ok the chosen wallpaper service's engine draws once, into a shot. */
    private fun picker(activity: Activity, ok: Boolean, name: String) {
        // A picker step needs an earlier step to have started an activity for result. The result
        // is delivered before anything is drawn.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // On cancel, or when the request names no wallpaper component, the step stops once the
        // result is delivered.
        val component = request.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
        if (!ok || component == null) return
        @Suppress("UNCHECKED_CAST")
        val engine = Robolectric.buildService(Class.forName(component.className) as Class<WallpaperService>).create().get().onCreateEngine()
        val screen = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        // lockCanvas returns a canvas over that bitmap, and every other holder call returns null.
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, m, _ -> if (m.name == "lockCanvas") Canvas(screen) else null } as SurfaceHolder
        engine.onCreate(holder)
        engine.onSurfaceRedrawNeeded(holder)
        // Prints the centre pixel as six hex digits, with alpha masked off.
        println("  [wallpaper] ${component.shortClassName} drew a frame, centre #%06x".format(screen.getPixel(screen.width / 2, screen.height / 2) and 0xffffff))
        File(shots, "$name.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The image grid now shown (not a neighbouring page's, which lies beside the screen). */
    private fun grid(root: View) = all(root).filterIsInstance<RecyclerView>()
        .lastOrNull { it.isShown && it.id == R.id.images_recycler_view && IntArray(2).also(it::getLocationOnScreen)[0] in 0 until root.width }

    /**
     * A depth-first list of a view and all its descendants, each parent before its children.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun find(root: View, key: String, activity: Activity): View? {
        val id = activity.resources.getIdentifier(key, "id", activity.packageName)
        // A view matches by id when the key resolves to a non-zero id, or by exact text. The first
        // shown match in tree order is returned.
        return all(root).firstOrNull { it.isShown && (id != 0 && it.id == id || (it as? TextView)?.text?.toString() == key) }
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== $name: ${activity.javaClass.simpleName}")
        all(root).filter { it.isShown && it is TextView && it.text.isNotEmpty() }
            .forEach { println("  " + (it as TextView).text) }
        // a dialog and a started intent are outside the activity's window
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            println("  [dialog]")
            all(dialog).filter { it.isShown && it is TextView && it.text.isNotEmpty() }.forEach { println("    " + (it as TextView).text) }
        }
        grid(root)?.let { grid ->
            println("  [grid] " + (grid.adapter as? app.ads.ui.ImageAdapter)?.getImages()?.map { it.reference?.name ?: "ad:${it.viewType}${if (it.nativeAd != null) "+native" else ""}" })
        }
        // put returns the bitmap stored before, so a line is printed only when the wallpaper is a
        // different object from last time.
        listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK).forEach { which ->
            shadowOf(WallpaperManager.getInstance(activity)).getBitmap(which)?.takeIf { wallpapers.put(which, it) !== it }?.let { println("  [wallpaper ${if (which == WallpaperManager.FLAG_LOCK) "lock" else "system"}] ${it.width}x${it.height}") }
        }
        // The toast is reset after printing, so the next show() does not print it again.
        ShadowToast.getLatestToast()?.let { println("  [toast] ${ShadowToast.getTextOfLatestToast()}"); ShadowToast.reset() }
        // filter(notified::add) lets through only notifications not printed before, and records
        // them as it goes.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.filter(notified::add).forEach {
            println("  [notification] ${it.extras.getString(Notification.EXTRA_TITLE)}" + (it.contentIntent?.let { i -> " opens ${shadowOf(i).savedIntent}" } ?: ""))
        }
        // Takes the next started activity from Robolectric's queue, so each intent is printed
        // once.
        shadowOf(activity).nextStartedActivity?.let { println("  [intent] $it ${it.extras?.keySet()?.toList()}") }
        // maxOf keeps the bitmap at least 1x1, since createBitmap rejects a zero width or height,
        // as a decor view has before layout.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(shots, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
