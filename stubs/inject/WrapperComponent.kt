// Stand-in for Firebase In-App Messaging Display's Dagger InAppMessageComponent that
// app/wallpaper/ui/MultiHandler.kt fills in; no job reaches it.
package inject

import providers.Provider

class WrapperComponent {
    var scopedProvider: Provider? = null
    var secondScopedProvider: Provider? = null
    var directProvider: Provider? = null
    var kind0Wrapper: Provider? = null
    var kind1Wrapper: Provider? = null
    var kind2Wrapper: Provider? = null
    var kind3Wrapper: Provider? = null
}
