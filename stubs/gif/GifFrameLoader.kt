// Stand-in for a Glide internal (GifFrameLoader, whose decoder is not public)
// that app/helper/AppHelper.kt names; no job reaches it.
package gif

import com.bumptech.glide.gifdecoder.GifDecoder

class GifFrameLoader(@JvmField val decoder: GifDecoder)
