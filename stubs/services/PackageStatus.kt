// Stand-in for a Play services internal (a safe-parcelable package status)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package services

class PackageStatus(@JvmField val isAtLeastQ: Boolean, @JvmField val packageName: String?, @JvmField val versionCode: Int, @JvmField val sdkInt: Int)
