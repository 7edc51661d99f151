// Stand-in for a Media3 internal (EventMessage, whose Parcel constructor is not public)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package events

import android.os.Parcel

class ParceledEvent(parcel: Parcel)
