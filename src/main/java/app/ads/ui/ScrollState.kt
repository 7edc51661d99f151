/*
 * Watches RecyclerView scrolling to halt grid scrolling at set positions and to estimate scroll
 * speed for ImageAdapter's fastScrolling check.
 */
package app.ads.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.AppConfig
import kotlin.math.abs

class ScrollState : RecyclerView.OnScrollListener() {
    var fastScrolling = false
    var lastTimestamp: Long = 0
    var lastFirstPosition : Int = 0
    /** The grid position the fragment last tracked; -1 until one is. */
    var position: Int = -1


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {



        if (recyclerView.layoutManager is GridLayoutManager) {
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()

            if (firstVisibleItem != lastFirstPosition) {

                // This runs only when the first visible item changes. It stops the scroll when the
                // last visible position minus one is a multiple of 7, for example 8 or 15.
                if ((lastVisible-1) % 7 == 0) {

                    recyclerView.stopScroll()

                }


                lastFirstPosition = firstVisibleItem
            }
        }


        if (AppConfig.checkScrollSpeed) {
            val currentTime = System.currentTimeMillis()
            if (lastTimestamp != 0L) {
                // The speed is pixels per second since the previous callback. For example, dy 40
                // over 20 ms gives 2000, which is compared with scrollSpeedLimit. The first
                // callback only records the time.
                val velocity = dy / ((currentTime - lastTimestamp) / 1000.0)
                fastScrolling = abs(velocity) > AppConfig.scrollSpeedLimit
            }

            lastTimestamp = currentTime
        } else fastScrolling = false

    }
}
