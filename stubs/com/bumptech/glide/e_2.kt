// Stand-ins for an obfuscated Kotlin stdlib helper that R8 placed in Glide's package (SetsKt.build)
// that app/measurement/DispatchRunnable.kt names; no job reaches them.
package com.bumptech.glide

import app.collections.GrowableSet

object e_2 {
    @JvmStatic
    fun e(set: GrowableSet): GrowableSet = set
}
