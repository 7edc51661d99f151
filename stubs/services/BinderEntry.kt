// Stand-in for a Play services internal (a safe-parcelable named binder entry)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package services

import android.os.IBinder

class BinderEntry(@JvmField val name: String?, @JvmField val binder: IBinder?, @JvmField val flag: Boolean, @JvmField val isSystem: Boolean)
