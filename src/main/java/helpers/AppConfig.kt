package helpers

/**
 * The names the favourites menu (MenuCallbacks) uses: the preference key of the live wallpaper
 * changer flag, and the metadata cache of storage images, which is app.ads2.AppConfig.adCache.
 */
object AppConfig {
    const val wallpaperChanger = "wallpaper_changer"

    @Suppress("UNCHECKED_CAST")
    val imageCache: MutableMap<Any?, Any?>
        get() = app.ads2.AppConfig.adCache as MutableMap<Any?, Any?>
}
