/*
 * Renders a recorded Picture into a new Bitmap through the platform Bitmap.createBitmap overload.
 */
package app.transition;

import android.graphics.Bitmap;
import android.graphics.Picture;

public abstract class PictureUtils {

    public static Bitmap pictureToBitmap(Picture picture) {
        return Bitmap.createBitmap(picture);
    }
}
