/*
 * Holds one flag, computed once at class load, that is true on API level 28 and later.
 */
package app.transition;

import android.os.Build;

public abstract class SdkVersionChecks {

    public static final boolean isApi28OrLater = Build.VERSION.SDK_INT >= 28;
}
