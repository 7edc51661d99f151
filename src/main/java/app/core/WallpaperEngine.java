package app.core;

import android.service.wallpaper.WallpaperService;

/**
 * WallpaperService.Engine for the engines declared outside their service: the engine is an inner
 * class, and only Java can hand it its outer service from another class's constructor.
 */
public class WallpaperEngine extends WallpaperService.Engine {
    public WallpaperEngine(WallpaperService service) {
        service.super();
    }
}
