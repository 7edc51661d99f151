// Stand-in for a Play services internal (a safe-parcelable resolution entry)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package services

import android.app.PendingIntent

class ResolutionInfo(@JvmField val nameRes: Int, @JvmField val actionRes: Int, @JvmField val pendingIntent: PendingIntent?, @JvmField val provider: String?)
