// Stand-in for a Glide internal (Downsampler.DecodeCallbacks) that app/measurement/SwitchingFactory.kt
// names; no job reaches it.
package app.decode

import android.graphics.Bitmap
import app.bitmaps.BitmapRecycler

interface DecodeListener {
    fun onDecodeComplete(pool: BitmapRecycler?, bitmap: Bitmap?)
}
