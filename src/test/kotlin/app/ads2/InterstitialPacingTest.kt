/*
 * Starts the real MainActivity under Robolectric, opens the first Home image with a synthetic tap,
 * then pages through the image pager and reads AppConfig.interstitialCounter after each page. With
 * the interval set to 3, the counter must drop to 0 when an interstitial shows and then count 1
 * and 2 before dropping again.
 */
package app.ads2

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.prepareStart
import com.zalvivia.app.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InterstitialPacingTest {
    @Test
    fun interstitialShowsOnTheNthImageViewAndNotBefore() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        prepareStart(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper three seconds ahead so work posted during startup finishes and the
        // grid has children to tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        AppConfig.interstitialInterval = 3

        // open the first image of the Home grid, as a tap does
        val grid = activity.findViewById<RecyclerView>(R.id.images_recycler_view)
        val first = grid.getChildAt(0)
        val time = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50))
            // A DOWN and an UP 50 ms apart, 10 px inside the first child, which the grid reads as
            // a tap on that item.
            grid.dispatchTouchEvent(MotionEvent.obtain(time, at, action, first.left + 10f, first.top + 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val pager = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<ViewPager>(R.id.viewPager)

        // each image page viewed counts; the ad is shown (the count starts again) once it reaches the interval
        val counts = (1..5).map { page ->
            pager.currentItem = page
            shadowOf(Looper.getMainLooper()).idle()
            // Read as a Long, since the checks below compare it with 0L.
            AppConfig.interstitialCounter
        }
        // after a show the next two views count on, the third (interval 3) shows again
        val shown = counts.indexOf(0L)
        // Five pages give five counts, and subList needs four of them from the first 0, so the
        // reset must be at index 0 or 1; for counts [2, 0, 1, 2, 0], shown is 1 and the slice is
        // [0, 1, 2, 0].
        assertTrue("no interstitial in $counts", shown in 0..1)
        assertEquals(listOf(0L, 1L, 2L, 0L), counts.subList(shown, shown + 4))
    }
}
