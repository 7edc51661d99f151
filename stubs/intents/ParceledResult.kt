// Stand-in for an AndroidX Activity internal (ActivityResult's Kotlin-internal Parcel constructor)
// that app/parcel/creators/SwitchParcelableCreator.kt names; no job reaches it.
package intents

import android.os.Parcel

class ParceledResult(parcel: Parcel)
