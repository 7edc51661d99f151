package com.zalvivia.app.wallpaper

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.ComponentName
import android.graphics.Rect
import android.os.Handler
import android.os.Messenger
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric: creates the Application from the manifest, launches the
 * launcher activity, then follows -Dsteps (";"-separated: click:<id name or text>, menu:<id name>,
 * tab:<index>, touch:<index of the shown grid's cell>, back, idle:<ms>), printing the visible texts and saving a screenshot after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private val shots = File(System.getProperty("shots") ?: "target/shots").apply { mkdirs() }

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("started ${app.javaClass.name}")
        // Robolectric starts no manifest providers, so WorkManager gets its test initialisation here
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // the launch comes after the application's own start messages (the remote config fetch)
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric binds services without running them: Firebase Sessions, bound at the app's start with
        // no service, gets a messenger (as in RewardsTest), else its first lifecycle message ends the run
        shadowOf(app).boundServiceConnections.filter { it.javaClass.name.startsWith("com.google.firebase.sessions") }.forEach {
            it.onServiceConnected(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"), Messenger(Handler(Looper.getMainLooper())).binder)
        }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        show(activity, "0-start")
        val steps = (System.getProperty("steps") ?: "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { index, step ->
            val (verb, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
            val root = activity.window.decorView
            when (verb) {
                "click" -> (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it, arg, activity) }
                    ?: find(root, arg, activity))!!.performClick()
                "menu" -> {
                    val id = activity.resources.getIdentifier(arg, "id", activity.packageName)
                    val drawer = all(root).filterIsInstance<NavigationView>().firstOrNull()
                    if (drawer?.menu?.findItem(id) != null) drawer.menu.performIdentifierAction(id, 0)
                    else shadowOf(activity).clickMenuItem(id)
                }
                "tab" -> all(root).filterIsInstance<TabLayout>().first { it.isShown }.getTabAt(arg.toInt())!!.select()
                "touch" -> all(root).filterIsInstance<RecyclerView>().last { it.isShown && it.getGlobalVisibleRect(Rect()) }.let { grid ->
                    val cell = grid.getChildAt(arg.toInt()); val t = SystemClock.uptimeMillis()
                    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { grid.dispatchTouchEvent(MotionEvent.obtain(t, t, it, cell.left + cell.width / 2f, cell.top + cell.height / 2f, 0)) }
                }
                "back" -> @Suppress("DEPRECATION") activity.onBackPressed()
                "idle" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLongOrNull() ?: 1000))
                else -> error("unknown step $step")
            }
            shadowOf(Looper.getMainLooper()).idle()
            show(activity, "${index + 1}-$verb")
        }
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun find(root: View, key: String, activity: Activity): View? {
        val id = activity.resources.getIdentifier(key, "id", activity.packageName)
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
        shadowOf(activity).nextStartedActivity?.let { println("  [intent] $it ${it.extras?.keySet()}") }
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(shots, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
