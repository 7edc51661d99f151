// Stand-in for a Firebase Realtime Database internal (DatabaseRegistrar's component factory; there is
// no database component in this build, the app's database stand-in is used directly)
// that app/ads/MultiListener.kt names; no job reaches it.
package com.google.firebase.database

import com.google.firebase.components.ComponentContainer

object DatabaseRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer): Any? = null
}
