// Stand-in for a Play services internal (a safe-parcelable request with id, type and period)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package services

class TimedRequest(@JvmField val type: Int, @JvmField val period: Long, @JvmField val requestId: String?)
