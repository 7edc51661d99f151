// Stand-in for an obfuscated Firebase Storage internal (TaskListenerImpl.OnRaise)
// that app/ads/MultiListener.kt names; no job reaches it.
package com.google.firebase.storage

interface v_2 {
    fun a(o: Any?, o2: Any?)
}
