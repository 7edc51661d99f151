// Stand-in for a Media3 internal (SmtaMetadataEntry, whose Parcel constructor is not public)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package motion

import android.os.Parcel

class MetadataEntry(parcel: Parcel)
