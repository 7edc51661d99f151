package loader

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import app.ads2.AppConfig

/** Fills the native ad pool of [adUnitId], from which the image pager's ad pages take their ads. */
class ImageLoader(adUnitId: String, context: Context, scope: LifecycleCoroutineScope) {
    init {
        if (context is Activity) AppConfig.lock.getSharedConfig().loadAd(context.applicationContext, context, adUnitId)
    }
}
