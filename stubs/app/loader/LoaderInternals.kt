// Stand-ins for Glide internals (ModelLoader, its factory, MultiModelLoaderFactory, GlideUrl and the
// wrapping URL loader) that app/measurement/SwitchingFactory.kt names; no job reaches them.
package app.loader

interface Loader

interface LoaderFactory {
    fun build(registry: LoaderRegistry): Loader
}

class RemoteUrl

class WrappingLoader(@JvmField val inner: Loader, @JvmField val kind: Int) : Loader

class LoaderRegistry {
    fun create(modelClass: Class<*>, dataClass: Class<*>): Loader = object : Loader {}
}
