// Stand-in for a Media3 internal (IcyHeaders, whose Parcel constructor is not public)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package headers

import android.os.Parcel

class StreamHeaders(parcel: Parcel)
