// Stand-in for a Play services internal (a safe-parcelable configuration holding a binder)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package services

import android.os.IBinder

class BinderConfig(@JvmField val uniqueId: String?, @JvmField val isConfigured: Boolean, @JvmField val method: Boolean,
                   @JvmField val binder: IBinder?, @JvmField val property: Boolean, @JvmField val versionCode: Boolean)
