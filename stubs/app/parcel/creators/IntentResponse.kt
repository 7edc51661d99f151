// Stand-in for a Play services internal (a safe-parcelable result with a resolution PendingIntent)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package app.parcel.creators

import android.app.PendingIntent
import android.os.Bundle

class IntentResponse(@JvmField val id: Int, @JvmField val versionCode: Int, @JvmField val resolution: PendingIntent?,
                     @JvmField val status: Int, @JvmField val extras: Bundle?, @JvmField val payload: ByteArray?)
