// Stand-in for javax.inject.Provider (Dagger's, not served here) that
// app/wallpaper/ui/MultiHandler.kt names; no job reaches it.
package providers

interface Provider {
    fun get(): Any?
}
