package handlers

import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * Stateless listeners of MainActivity; kind picks the body: 4 logs a failed consent-info update,
 * 5 pads the drawer layout by the system bars once the window draws edge to edge.
 */
class StatelessHandler(val kind: Int) : OnApplyWindowInsetsListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        Log.w("ContentValues", String.format("%s: %s", formError.errorCode, formError.message))
    }
}
