// Stand-in for an AndroidX Activity internal (the onBackInvoked/onBackCancelled lambdas of
// OnBackPressedDispatcher) that back/BackHandler.kt names; no job reaches it.
package back

class BackCallbackForwarder(val handler: BackHandler, val type: Int) : () -> Unit {
    override fun invoke() {
        if (type != 1) handler.handleBackPressed()
    }
}
