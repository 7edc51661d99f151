// Stand-in for a Media3 internal (ID3 ApicFrame, whose Parcel constructor is not public)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package frames

import android.os.Parcel

class ImageFrame(parcel: Parcel)
