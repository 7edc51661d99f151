// Stand-in for Dagger's DoubleCheck.provider (a provider that creates its value once) that
// app/wallpaper/ui/MultiHandler.kt names; no job reaches it.
package scoping

import providers.Provider

object Scoped {
    fun of(delegate: Provider): Provider = object : Provider {
        private val value by lazy { delegate.get() }

        override fun get() = value
    }
}
