/*
 * Gesture callbacks for the detector in ImageScrollListener. Every single tap up counts as
 * handled, so a click fires. A long press reports the adapter position under the finger, or -1
 * when there is none.
 */
package app.ads.ui

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class GestureListener(
    private val recyclerView: RecyclerView,
    private val listener: ImageScrollListener
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        val child = recyclerView.findChildViewUnder(e.x, e.y)
        if (child != null) {
            listener.listener
                .onItemLongClick(recyclerView.getChildViewHolder(child)?.absoluteAdapterPosition?:-1)
        }
    }
}
