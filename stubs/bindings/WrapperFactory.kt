// Stand-in for Firebase In-App Messaging Display's merged binding-wrapper factories (image, modal,
// banner, card) that app/wallpaper/ui/MultiHandler.kt names; no job reaches it.
package bindings

import providers.Provider

class WrapperFactory(val config: Provider, val inflater: Provider, val message: Provider, val kind: Int) : Provider {
    override fun get(): Any? = listOf(kind, config.get(), inflater.get(), message.get())
}
