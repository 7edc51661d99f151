// Stand-in for a Play services internal (a safe-parcelable status with extras)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package status

import android.os.Bundle

class StatusBundle(@JvmField val flags: Int, @JvmField val versionCode: Int, @JvmField val extras: Bundle?)
