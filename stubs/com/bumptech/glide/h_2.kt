// Stand-in for an obfuscated Glide internal (GlideExperiments.Builder, whose experiment map is
// private) that app/wallpaper/ui/MultiHandler.kt copies; no job reaches it.
package com.bumptech.glide

class h_2 {
    @JvmField
    val a: MutableMap<Class<*>, Any> = HashMap()
}
