/*
 * Picks one implementation object at class load, C_2 on API 29 and later and B_2 otherwise. Bounds
 * and alpha updates are routed through it, so callers never branch on the SDK level themselves.
 */
package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    public static B_2 impl;
    public static final V4.d_2  TRANSLATION_ALPHA;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new C_2();
        } else {
            impl = new B_2();
        }
        // Built with Float as its value type, the name "translationAlpha" and the argument 9.
        TRANSLATION_ALPHA = new V4.d_2(Float.class, "translationAlpha", 9);
        new V4.d_2(Rect.class, "clipBounds", 10);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.E(view, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View view, int alpha) {
        impl.B(view, alpha);
    }
}
