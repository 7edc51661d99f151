/*
 * Drives the real MainActivity under Robolectric through its navigation host to check the category
 * grid and the search screen. The activity is built lazily on first use, right after prepareStart.
 * Each action is followed by idle(), which runs the main looper for three seconds of simulated
 * time so navigation and adapter loads can settle. Assertions read the visible grid's ImageAdapter
 * and compare sorted image names, so the order in which images load does not matter.
 */
package app.export.media

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.ui.ImageAdapter
import com.google.android.material.tabs.TabLayout
import com.zalvivia.app.wallpaper.MainActivity
import com.zalvivia.app.wallpaper.R
import com.zalvivia.app.wallpaper.prepareStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CategorySearchTest {
    /**
     * Lazy, so the activity is built when a test first touches it, and prepareStart always runs
     * before it is created.
     */
    private val activity by lazy {
        prepareStart(ApplicationProvider.getApplicationContext())
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }
    /**
     * A getter rather than a stored value, so the host fragment is looked up again on every
     * access.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** The grid of the screen now shown: the current page's, or the destination's. */
    private fun grid(): RecyclerView {
        val grids = ArrayList<RecyclerView>()
        fun collect(view: View) {
            // Grids that are not shown are skipped even when their id matches, so only the grid on
            // screen is collected.
            if (view is RecyclerView && view.id == R.id.images_recycler_view && view.isShown) grids.add(view)
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(host.requireView())
        // single() fails the test when no grid or more than one grid is shown.
        return grids.single()
    }

    /**
     * Rows with no reference are dropped before the names are sorted.
     */
    private fun names(grid: RecyclerView) = (grid.adapter as ImageAdapter).getImages().mapNotNull { it.reference?.name }.sorted()

    @Test
    fun aCategoryOpensItsSubCategoryImages() {
        // Index 1 is the Categories tab, matching the tab order that MainActivityTest asserts.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        idle()
        val categories = grid()
        assertEquals(listOf("city.png", "nature.png", "space.png"), names(categories))
        val first = categories.getChildAt(0)
        val time = SystemClock.uptimeMillis()
        // A down and an up at the first cell's centre with the same timestamps make a tap, not a
        // long press.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            categories.dispatchTouchEvent(MotionEvent.obtain(time, time, it, first.left + first.width / 2f, first.top + first.height / 2f, 0))
        }
        idle()
        // The entry now on top of the back stack shows where the tap led and which arguments it
        // passed.
        val entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.subcatImagesFragment, entry.destination.id)
        assertEquals("city", entry.arguments!!.getString("subcat"))
        // The first category cell is expected to be city, so the sub-category screen shows city_1
        // to city_4.
        assertEquals((1..4).map { "city_$it.png" }, names(grid()))
    }

    @Test
    fun aSearchListsTheMatchesAndAnUnknownWordShowsTheEmptyText() {
        // Navigating with a query argument opens the search screen directly, without typing into
        // any search field.
        host.navController.navigate(R.id.searchFragment, Bundle().apply { putString("query", "night") })
        idle()
        // "night" is a keyword of the city and space categories
        assertEquals((1..4).flatMap { listOf("city_$it.png", "space_$it.png") }.sorted(), names(grid()))

        // A second navigate opens a new search screen, and the host's view then shows that one.
        host.navController.navigate(R.id.searchFragment, Bundle().apply { putString("query", "unknownword") })
        idle()
        val empty = host.requireView().findViewById<TextView>(2131362055)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(activity.getString(R.string.no_images_found), empty.text.toString())
    }
}
