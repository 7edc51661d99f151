// Stand-in for an AndroidX Core internal (SoftwareKeyboardControllerCompat.Impl20)
// that app/helper/AppHelper.kt names; no job reaches it.
package legacy

import android.view.View

class LegacyInsetsController(@JvmField val view: View)
