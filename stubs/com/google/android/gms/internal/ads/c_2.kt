// Stand-in for an obfuscated string-joining helper that app/transition/TransitionValues.java names;
// no job reaches it.
package com.google.android.gms.internal.ads

object c_2 {
    @JvmStatic
    fun g(first: String, second: String): String = first + second
}
