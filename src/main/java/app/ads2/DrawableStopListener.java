/*
 * Stops the held animatable in both outcomes of a load: when a Drawable arrives and when an error
 * is reported.
 */
package app.ads2;

import android.graphics.drawable.Drawable;

public final class DrawableStopListener implements V2.f_2 {
    public final Z1.c_2 animatable;

    public DrawableStopListener(Z1.c_2 animatable) {
        this.animatable = animatable;
    }

    @Override
    public boolean c(Object obj) {
        Drawable drawable = (Drawable) obj;
        this.animatable.stop();
        // Returns false in every case. The drawable itself is not used.
        return false;
    }

    @Override
    public void a(F2.w_2 error) {
        this.animatable.stop();
    }
}
