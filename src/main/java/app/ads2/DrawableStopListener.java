/*
 * Stops the held animatable in both outcomes of a load: when a Drawable arrives and when an error
 * is reported.
 */
package app.ads2;

import android.graphics.drawable.Drawable;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DrawableStopListener implements RequestListener<Drawable> {
    public final CircularProgressDrawable animatable;

    public DrawableStopListener(CircularProgressDrawable animatable) {
        this.animatable = animatable;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.animatable.stop();
        // Returns false in every case. The drawable itself is not used.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.animatable.stop();
        return false;
    }
}
