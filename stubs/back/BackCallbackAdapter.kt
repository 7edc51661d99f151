// Stand-in for an AndroidX Activity internal (the onBackStarted/onBackProgressed lambdas of
// OnBackPressedDispatcher) that back/BackHandler.kt names; no job reaches it.
package back

import androidx.activity.BackEventCompat

class BackCallbackAdapter(val handler: BackHandler, val type: Int) : (BackEventCompat) -> Unit {
    override fun invoke(event: BackEventCompat) {}
}
