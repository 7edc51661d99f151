// Stands in for an R8-merged static holder (class d_2 in Glide's package). Its one use,
// MainActivity's u(activity, true) beside the consent setup, does not tell which library method it
// is, so it has no effect here.
package com.bumptech.glide

import android.app.Activity

object d_2 {
    @JvmStatic
    fun u(activity: Activity, enabled: Boolean) {}
}
