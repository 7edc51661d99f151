/*
 * Thin static pass-throughs to ViewGroup: one reads a child's drawing-order index, the other turns
 * layout suppression on or off.
 */
package app.transition;

import android.view.ViewGroup;

public abstract class ViewGroupUtils {
    public static int getChildDrawingOrderCompat(ViewGroup viewGroup, int i) {
        return viewGroup.getChildDrawingOrder(i);
    }

    public static void suppressLayoutCompat(ViewGroup viewGroup, boolean suppress) {
        viewGroup.suppressLayout(suppress);
    }
}
