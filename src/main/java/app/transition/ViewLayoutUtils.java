/*
 * Sets all four view bounds in one call to View.setLeftTopRightBottom.
 */
package app.transition;

import android.view.View;

public abstract class ViewLayoutUtils {

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
