// Stand-ins for Firebase In-App Messaging Display's Dagger InflaterModule and its merged provider
// factories that app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package modules

import providers.Provider

class DisplayModule

class ModuleProvider(val module: DisplayModule, val kind: Int) : Provider {
    override fun get(): Any? = module
}
