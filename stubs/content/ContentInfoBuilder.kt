// Stand-ins for AndroidX Core internals (ContentInfoCompat's builder and platform wrapper) that
// app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package content

import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

interface ContentInfoBuilder {
    fun setFlags(flags: Int)

    fun setUri(uri: Uri?)

    fun setExtras(bundle: Bundle?)

    fun build(): ContentInfoData
}

class ContentInfoWrapper(val info: ContentInfo)

class ContentInfoData(val wrapper: ContentInfoWrapper)
