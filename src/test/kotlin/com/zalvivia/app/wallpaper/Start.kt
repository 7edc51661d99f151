package com.zalvivia.app.wallpaper

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric: creates the Application from the manifest, launches the
 * launcher activity, then follows -Dsteps (";"-separated: click:<id name or text>, menu:<id name>,
 * back, idle:<ms>), printing the visible texts and saving a screenshot after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private val shots = File(System.getProperty("shots") ?: "target/shots").apply { mkdirs() }

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("started ${app.javaClass.name}")
        // Firebase Sessions' messages find no service under Robolectric: their failure is printed, not
        // handed to the crash reporter, which would end the run
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        // Robolectric starts no manifest providers, so WorkManager gets its test initialisation here
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // the launch comes after the application's own start messages (the remote config fetch)
        shadowOf(Looper.getMainLooper()).idle()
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
                "back" -> @Suppress("DEPRECATION") activity.onBackPressed()
                "idle" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLongOrNull() ?: 1000))
                else -> error("unknown step $step")
            }
            shadowOf(Looper.getMainLooper()).idle()
            show(activity, "${index + 1}-$verb")
        }
        // background work the app has enqueued (the daily task)
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.values().toList())).get()
            .forEach { println("[work] ${it.state} ${it.tags.sorted()}") }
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
