/*
 * Passes touch events through a GestureDetector built on GestureListener, which reaches the click
 * callbacks through the public listener field. Clicks are reported from onInterceptTouchEvent,
 * which never consumes events, so scrolling is unaffected.
 */
package app.ads.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Detects taps and long presses on the items of a [RecyclerView].
 * A tap calls [ItemClickListener.onItemClick], a long press [ItemClickListener.onItemLongClick].
 */
class ImageScrollListener(
    context: Context, recyclerView: RecyclerView,
    val listener: ItemClickListener
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector: GestureDetector = GestureDetector(
        context,
        GestureListener(recyclerView, this)
    )

    /**
     * Only events over a child reach the detector. Because GestureListener accepts each single tap
     * up, the click fires on the tap's up event, with -1 when no adapter position is found.
     * Returning false leaves every touch to the RecyclerView.
     */
    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {

        val child = view.findChildViewUnder(e.x, e.y)
        if (child != null && gestureDetector.onTouchEvent(e)) {
            val position: Int = view.getChildViewHolder(child)?.absoluteAdapterPosition?:-1
            listener.onItemClick(position)
        }

        return false
    }

    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {
        // Do nothing
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}



}
