// Stand-in for a Media3 internal (VorbisComment, whose Parcel constructor is not public)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package tags

import android.os.Parcel

class TagComment(parcel: Parcel)
