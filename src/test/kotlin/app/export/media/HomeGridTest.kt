/*
 * Launches MainActivity under Robolectric and checks the Home grid from end to end. The adapter's
 * image names must match the sample collection, and native ad rows must sit at fixed positions. A
 * tap on the first cell must navigate to the image destination with its storage path and title,
 * and going back must leave a single sign-in listener. After setup the main looper runs for three
 * seconds of simulated time so the asynchronous loads reach the adapter before anything is read.
 */
package app.export.media

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.ui.ImageAdapter
import app.ui.TypedAction
import com.google.firebase.auth.FirebaseAuth
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.prepareStart
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.fragment.ImageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeGridTest {
    @Test
    fun homeGridListsTheSampleCollectionAndATapOpensTheImage() {
        prepareStart(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // the session's "new" list: every image under prod_wallpaper/images_low in stubs/data/storage
        val grid = activity.findViewById<RecyclerView>(R.id.images_recycler_view)
        val names = (grid.adapter as ImageAdapter).getImages().mapNotNull { it.reference?.name }
        // Twelve names, four per category. Both lists are sorted, so the grid's own order does not
        // affect the check.
        assertEquals((1..4).flatMap { listOf("city_$it.png", "nature_$it.png", "space_$it.png") }.sorted(), names.sorted())
        // a native ad row from the pool the activity preloads follows every (2 columns * 3) images
        assertEquals(listOf(6, 13), (grid.adapter as ImageAdapter).getImages().withIndex().filter { it.value.nativeAd != null }.map { it.index })

        val first = grid.getChildAt(0)
        val x = first.left + first.width / 2f
        val y = first.top + first.height / 2f
        val time = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up comes 50 ms after the down, well inside the long-press timeout, so the grid sees
        // a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.ImageFragment, entry.destination.id)
        // The expected item is found through the tapped child's adapter position rather than by
        // assuming index 0.
        val tapped = (grid.adapter as ImageAdapter).getImages()[grid.getChildAdapterPosition(first)].reference!!
        assertEquals(tapped.path, entry.arguments!!.getString("item"))
        assertEquals("Collection", entry.arguments!!.getString("title"))
        // Runs the pending fragment work so the image screen becomes the host's primary navigation
        // fragment.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ImageFragment::class.java, host.childFragmentManager.primaryNavigationFragment!!.javaClass)

        // back on Home the grid's view is new: its sign-in listener is the only one
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, FirebaseAuth.getInstance().d.count { it is TypedAction && it.type == 1 })
    }
}
