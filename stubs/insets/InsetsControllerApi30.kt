// Stand-in for an AndroidX Core internal (SoftwareKeyboardControllerCompat.Impl30)
// that app/helper/AppHelper.kt names; no job reaches it.
package insets

import android.view.View

class InsetsControllerApi30(view: View) {
    @JvmField
    var view: View? = view
}
