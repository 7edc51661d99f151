// Stand-in for AndroidX Core's outlined API 31 calls on android.view.ContentInfo.Builder that
// app/wallpaper/ui/MultiHandler.kt names; they hand on to the platform builder. No job reaches them.
package compat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

object ContentInfoCalls {
    fun newBuilder(clip: ClipData, source: Int) = ContentInfo.Builder(clip, source)

    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }

    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }

    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }
}
